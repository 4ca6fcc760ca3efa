/*
 * Parses the upload credential reply in ImproveInformationActivity into RspMsg<UploadAuth>, using
 * ImproveUploadAuthTypeToken for the generic type. A reply without an error object hands its data
 * to uploadAvatar.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;

import java.lang.reflect.Type;

class ImproveUploadAuthListener implements Response.Listener<String> {

    final ImproveInformationActivity activity;

    ImproveUploadAuthListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new ImproveUploadAuthTypeToken(this).getType();
        RspMsg<UploadAuth> msg = GsonHolder.gson.fromJson(response, type);
        if (msg.getError() == null) {
            activity.uploadAvatar(msg.getData());
        } else {
            // This branch only logs the error's code, message and detail under the Heyo tag. It
            // does not touch the progress dialog and shows no toast.
            LogUtil.logInfo("Heyo", "wechat register upload failure " +
                    "code=" + msg.getError().getErrorCode() +
                    " msg=" + msg.getError().getMsg() +
                    " detail=" + msg.getError().getDetail());
        }
    }
}
