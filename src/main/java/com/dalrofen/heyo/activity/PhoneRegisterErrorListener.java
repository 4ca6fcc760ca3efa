package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.util.LogUtil;

class PhoneRegisterErrorListener implements Response.ErrorListener {

    final ImproveInformationActivity activity;

    PhoneRegisterErrorListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logInfo("Heyo", "register request error " + error.getMessage());
    }
}
