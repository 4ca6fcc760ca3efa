// Stand-in for the Umeng share SDK (a share service; not served): the content shared to QQ (the name the app calls it by).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class c extends BaseShareContent {

    public c() {
        super(SHARE_MEDIA.QQ);
    }
}
