// Stand-in for the Umeng share SDK (a share service; not served): the WeChat handler (the name the app calls it by).
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {

    private boolean toCircle;

    public a_2(Context context, String appId, String appSecret) {
        super(appId);
    }

    /** setToCircle: this handler shares to WeChat Moments. */
    public void b(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public String toString() {
        return super.toString() + (toCircle ? " moments" : "");
    }
}
