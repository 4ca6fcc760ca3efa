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
        // If the upload failed, nothing is set and the comment is not sent.
        if (info.isOK()) {
            // key is appended directly to the fixed prefix, with no separator added.
            popupWindow.imageKey = "http://pics.example/" + key;
            popupWindow.sendComment();
        }
    }

}
