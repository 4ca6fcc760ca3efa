package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpProgressHandler;

/**
 * It is a Qiniu upload progress callback with an empty body, so the reported progress is not shown
 * anywhere.
 */
class QiniuProgressHandler implements UpProgressHandler {

    final CommentActivity activity;

    QiniuProgressHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {

    }
}
