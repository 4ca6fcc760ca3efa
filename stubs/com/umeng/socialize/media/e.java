// Stand-in for the Umeng share SDK (a share service; not served): the content shared to QZone (the name the app calls it by).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class e extends BaseShareContent {

    public e() {
        super(SHARE_MEDIA.QZONE);
    }
}
