// Stand-in for the WeChat Open SDK (a sign-in service that can't be had here): answers a sign-in as the WeChat app does when the user agrees.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.concurrent.atomic.AtomicInteger;

final class WXApiImplV10 implements IWXAPI {

    private static final String TAG = "WXApi";
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final int COMMAND_SENDAUTH = 1;
    private static final AtomicInteger codes = new AtomicInteger();

    private final Context context;
    private final String appId;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        Log.i(TAG, "registerApp " + appId);
        return true;
    }

    /** A sign-in request comes back to <package>.wxapi.WXEntryActivity with a new code and the request's state. */
    @Override
    public boolean sendReq(BaseReq req) {
        // Only sign-in requests are answered; other WeChat requests, such as message shares, get
        // false here.
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req authReq = (SendAuth.Req) req;
        Log.i(TAG, "sendReq auth scope=" + authReq.scope + " appId=" + appId);
        // No WeChat app is involved: the app's own entry activity opens at once with errCode 0, so
        // no consent screen, refusal or cancel ever occurs.
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra(EXTRA_COMMAND, COMMAND_SENDAUTH);
        intent.putExtra(EXTRA_ERR_CODE, 0);
        intent.putExtra(EXTRA_CODE, "wx-code-" + codes.incrementAndGet());
        intent.putExtra(EXTRA_STATE, authReq.state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_SENDAUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
