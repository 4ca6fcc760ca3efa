// Stand-in for the Umeng share SDK (a share service; not served): the QZone handler (the name the app calls it by).
package com.umeng.socialize.sso;

import android.app.Activity;

public class a_2 extends UMSsoHandler {

    public a_2(Activity activity, String appId, String appKey) {
        super(appId);
    }
}
