// Stand-in for the Umeng share SDK (a share service; not served): the platforms a share service offers (members keep the names the app calls).
package com.umeng.socialize.bean;

import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;

public class SocializeConfig {

    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    /** setSsoHandler */
    public void a(UMSsoHandler handler) {
        Log.i("UMShare", "sso handler " + handler);
    }

    /** setPlatforms */
    public void a(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    /** setPlatformOrder */
    public void c(SHARE_MEDIA... order) {
        Log.i("UMShare", "platform order " + Arrays.toString(order));
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }
}
