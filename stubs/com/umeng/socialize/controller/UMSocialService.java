// Stand-in for the Umeng share SDK (a share service; not served): keeps the share content; opening the share board logs it and opens nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/** Members keep the names the app calls them by. */
public class UMSocialService {

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** getConfig */
    public SocializeConfig a() {
        return config;
    }

    /** setShareMedia: the content for its own platform. */
    public void a(BaseShareContent content) {
        contents.put(content.platform, content);
    }

    /** openShare */
    public void a(Activity activity, SocializeListeners.SnsPostListener listener) {
        // Nothing is shared and the listener is never called, so its onStart and onComplete never
        // run, unlike Umeng's share board.
        for (SHARE_MEDIA platform : config.getPlatforms()) {
            Log.i("UMShare", descriptor + " " + platform + ": " + contents.get(platform));
        }
    }
}
