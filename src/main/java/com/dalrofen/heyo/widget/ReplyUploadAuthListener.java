package com.dalrofen.heyo.widget;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyUploadAuthListener implements Response.Listener<String> {

    final ReplyPopupWindow popupWindow;

    ReplyUploadAuthListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onResponse(String s) {
        Type type = new ReplyUploadAuthTypeToken(this).getType();
        RspMsg<UploadAuth> rspMsg = GsonHolder.gson.fromJson(s, type);
        // Only a response with no error starts the upload.
        if (rspMsg.getError() == null) {
            popupWindow.uploadFile(rspMsg.getData());
        } else {
            popupWindow.progressDialog.dismiss();
            ToastUtil.show(popupWindow.context, R.string.reply_failure);
        }
    }

}
