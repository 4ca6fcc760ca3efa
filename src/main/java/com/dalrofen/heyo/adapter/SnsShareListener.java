/*
 * Records a completed social share as an Answers share event, built from the owner's post. Only
 * status code 200 counts as a share, and every other code logs nothing. The event carries the
 * platform name, a content type, and the post's id and text. onStart does nothing.
 */
package com.dalrofen.heyo.adapter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostCategory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SnsShareListener implements SocializeListeners.SnsPostListener {
    final CommentAdapter.PostHeaderHolder owner;

    SnsShareListener(CommentAdapter.PostHeaderHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {}

    @Override
    public void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity entity) {
        if (stCode == 200) {
            String method = "unknown";
            // Platforms other than these five are reported with the method "unknown".
            switch (share_media) {
                case WEIXIN: method = "wechat"; break;
                case WEIXIN_CIRCLE: method = "wechat moments"; break;
                case QQ: method = "qq"; break;
                case QZONE: method = "qzone"; break;
                case SINA: method = "sina weibo"; break;
            }
            // Topic posts use the localized topic label as the content type, and other posts use
            // their source name.
            String contentType = owner.postNews.getPostInfo().getSourceType() == PostCategory.POST_CATEGORY_TOPIC?
                    owner.context.getString(R.string.topic)
                    : owner.postNews.getPostInfo().getSourceName();
            String contentId = owner.postNews.getPostInfo().getId();
            String contentName = owner.postNews.getPostInfo().getContent();
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod(method).putContentType(contentType)
                    .putContentId(contentId).putContentName(contentName));
        }
    }
}
