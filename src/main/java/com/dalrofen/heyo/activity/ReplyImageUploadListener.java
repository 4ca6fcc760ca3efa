package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.util.ToastUtil;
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
        // If this check fails, no reply is sent: the dialog closes and the user is told, with the
        // text and picture kept for another try.
        if (info.isOK()) {
            // Set before sendReply so the reply can carry the uploaded picture's address.
            activity.pictureKey = ApiUrls.buildPicUrl(key);
            activity.sendReply();
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.reply_failure);
        }
    }
}
