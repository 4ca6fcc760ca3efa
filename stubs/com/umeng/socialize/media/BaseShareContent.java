// Stand-in for the Umeng share SDK (a share service; not served): the content shared to one platform (members keep the names the app calls).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    public final SHARE_MEDIA platform;
    private String targetUrl;
    private String title;
    private String text;
    private l image;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** setTargetUrl */
    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** setTitle */
    public void a(String title) {
        this.title = title;
    }

    /** setShareContent */
    public void c(String text) {
        this.text = text;
    }

    /** setShareImage */
    public void a(l image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "title=" + title + " text=" + text + " url=" + targetUrl + " " + image;
    }
}
