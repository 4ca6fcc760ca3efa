// Stand-in for the Umeng share SDK (a share service; not served): the content shared to Sina Weibo (the name the app calls it by).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class h extends BaseShareContent {

    public h() {
        super(SHARE_MEDIA.SINA);
    }
}
