// Stand-in for the Umeng share SDK (a share service; not served): the QQ handler (the name the app calls it by).
package com.umeng.socialize.sso;

import android.app.Activity;

public class j extends UMSsoHandler {

    public j(Activity activity, String appId, String appKey) {
        super(appId);
    }
}
