package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyUploadAuthListener implements Response.Listener<String> {

    final ReplyActivity activity;

    ReplyUploadAuthListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        final Type type = new ReplyUploadAuthTypeToken(this).getType();
        final RspMsg<UploadAuth> rspMsg = GsonHolder.gson.fromJson(response, type);
        // Without an upload authorisation there is nothing to upload, so a server error ends the
        // reply here: the dialog closes and the user is told.
        if (rspMsg.getError() != null) {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.reply_failure);
            return;
        }
        activity.uploadToQiniu(rspMsg.getData());
    }
}
