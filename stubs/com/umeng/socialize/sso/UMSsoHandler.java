// Stand-in for the Umeng share SDK (a share service; not served): a platform handler; adding it to the SDK is logged.
package com.umeng.socialize.sso;

import android.util.Log;

public abstract class UMSsoHandler {

    final String appId;

    protected UMSsoHandler(String appId) {
        this.appId = appId;
    }

    /** addToSocialSDK */
    public void h() {
        Log.i("UMShare", "added " + this);
    }

    @Override
    public String toString() {
        return getClass().getName() + "(" + appId + ")";
    }
}
