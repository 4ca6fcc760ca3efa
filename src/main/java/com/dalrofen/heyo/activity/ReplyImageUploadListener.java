package com.dalrofen.heyo.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ReplyImageUploadListener implements UpCompletionHandler {

    final ReplyActivity activity;

    ReplyImageUploadListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // If this check fails, no reply is sent.
        if (info.c()) {
            // Set before sendReply so the reply can carry the uploaded picture's address.
            activity.pictureKey = "http://pics.example/" + key;
            activity.sendReply();
        }
    }
}
