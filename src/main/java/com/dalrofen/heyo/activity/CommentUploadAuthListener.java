/*
 * Handles the reply to the upload credential request in CommentActivity. The JSON is parsed into
 * RspMsg<UploadAuth>; if there is no error object, the data goes to the activity's uploadImage.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * Receives upload credentials and starts the image upload; an error response starts no upload,
 * closes the dialog and tells the user.
 */
class CommentUploadAuthListener implements Response.Listener<String> {

    final CommentActivity activity;

    CommentUploadAuthListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rspStr) {
        // A TypeToken subclass supplies the type because a plain class literal cannot carry the
        // UploadAuth type argument.
        Type rspType = new CommentUploadAuthTypeToken(this).getType();
        RspMsg<UploadAuth> uploadAuthRsp = GsonHolder.gson.fromJson(rspStr, rspType);
        // A null error field alone decides success. The data is passed on without being checked
        // for null.
        if (uploadAuthRsp.getError() == null) {
            activity.uploadImage(uploadAuthRsp.getData());
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.comment_failure);
        }
    }
}
