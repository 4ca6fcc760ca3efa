// Stand-in for the Umeng share SDK (a share service; not served): the Sina Weibo handler (the name the app calls it by).
package com.umeng.socialize.sso;

public class h extends UMSsoHandler {

    public h() {
        super(null);
    }
}
