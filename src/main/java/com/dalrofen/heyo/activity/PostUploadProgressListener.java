/*
 * Qiniu upload progress callback; its body is empty, so progress reports are ignored here.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpProgressHandler;

class PostUploadProgressListener implements UpProgressHandler {
    final PostActivity activity;

    PostUploadProgressListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
