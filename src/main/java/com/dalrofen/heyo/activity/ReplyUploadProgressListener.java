/*
 * Progress handler for the reply image upload; progress reports are received and dropped, so no
 * progress is shown from here.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpProgressHandler;

class ReplyUploadProgressListener implements UpProgressHandler {

    final ReplyActivity activity;

    ReplyUploadProgressListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
