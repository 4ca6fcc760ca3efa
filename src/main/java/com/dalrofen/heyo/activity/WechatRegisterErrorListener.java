package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.util.LogUtil;

class WechatRegisterErrorListener implements Response.ErrorListener {

    final ImproveInformationActivity activity;

    WechatRegisterErrorListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logInfo("Heyo", "wechat register request error " + error.getMessage());
    }
}
