package com.dalrofen.heyo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat calls this activity (by its fixed name) with the answer to a sign-in request. The answer
 * is passed to LoginActivity as the "WECHAT_AUTH_SUCCESS" broadcast it waits for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means the user agreed; a refusal or cancel sends nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Intent intent = new Intent("WECHAT_AUTH_SUCCESS");
            intent.setPackage(getPackageName());
            intent.putExtra("code", authResp.code);
            intent.putExtra("state", authResp.state);
            sendBroadcast(intent);
        }
    }
}
