package com.dalrofen.heyo.widget;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ReplyUploadCompleteListener implements UpCompletionHandler {

    final ReplyPopupWindow popupWindow;

    ReplyUploadCompleteListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // If info.c() is false, nothing is set and upload() is skipped.
        if (info.c()) {
            // key is appended directly to the fixed prefix, with no separator added.
            popupWindow.imageUrl = "http://pics.example/" + key;
            popupWindow.upload();
        }
    }

}
