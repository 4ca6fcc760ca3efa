// Stand-in for the Umeng share SDK (a share service; not served): a picture to share, from a resource (UMImage, the name the app calls it by).
package com.umeng.socialize.media;

import android.content.Context;

public class l {

    private final int resId;

    public l(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "image#" + Integer.toHexString(resId);
    }
}
