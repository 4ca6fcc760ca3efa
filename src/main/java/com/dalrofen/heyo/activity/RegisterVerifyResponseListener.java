/*
 * Parses the verify reply into an RspMsg and moves registration forward only when the reply
 * carries no error.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;

import java.lang.reflect.Type;

class RegisterVerifyResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;

    RegisterVerifyResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new RegisterVerifyTypeToken(this).getType();
        final RspMsg rspMsg = GsonHolder.gson.fromJson(response, type);
        // A null error means success and opens the information step; otherwise the error's code,
        // message and detail are logged and no navigation happens.
        if (rspMsg.getError() == null) {
            activity.goToImproveInformation();
            LogUtil.logInfo("Heyo", "verify success");
        } else {
            LogUtil.logInfo("Heyo", "verify failure code=" + rspMsg.getError().getErrorCode()
                    + " msg=" + rspMsg.getError().getMsg() + " detail=" + rspMsg.getError().getDetail());
        }
    }
}
