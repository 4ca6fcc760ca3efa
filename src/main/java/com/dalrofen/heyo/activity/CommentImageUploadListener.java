/*
 * Completion callback for the picture upload in CommentActivity. It connects the upload to the
 * comment step by writing the activity's pictureKey and then calling submitComment. As a result,
 * the comment is only sent after the picture has been stored.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.network.ApiUrls;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class CommentImageUploadListener implements UpCompletionHandler {

    final CommentActivity activity;

    CommentImageUploadListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The comment is submitted only when this check passes; otherwise the dialog closes and the
        // user is told.
        if (info.isOK()) {
            // The stored picture key is a full address on the picture host, built from the upload key.
            activity.pictureKey = ApiUrls.buildPicUrl(key);
            // pictureKey is assigned just before this call, so it is already set when
            // submitComment runs.
            activity.submitComment();
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.comment_failure);
        }
    }
}
