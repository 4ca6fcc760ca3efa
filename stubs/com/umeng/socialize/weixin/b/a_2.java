// Stand-in for the Umeng share SDK (a share service; not served): the content shared to WeChat Moments (the name the app calls it by).
package com.umeng.socialize.weixin.b;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class a_2 extends BaseShareContent {

    public a_2() {
        super(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
