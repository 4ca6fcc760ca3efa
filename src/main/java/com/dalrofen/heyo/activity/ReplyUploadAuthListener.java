package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;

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
        // reply here.
        if (rspMsg.getError() != null) return;
        activity.uploadToQiniu(rspMsg.getData());
    }
}
