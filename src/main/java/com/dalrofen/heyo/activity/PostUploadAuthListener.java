package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class PostUploadAuthListener implements Response.Listener<String> {
    final PostActivity activity;

    PostUploadAuthListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new PostUploadAuthTypeToken(this).getType();
        RspMsg<UploadAuth> msg = GsonHolder.gson.fromJson(response, type);
        // An auth is fetched per image; an error reply ends the upload chain before uploadImage,
        // closing the dialog and telling the user.
        if (null == msg.getError()) {
            activity.uploadImage(msg.getData());
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.post_failure);
        }
    }
}
