/*
 * Upload progress callback that ignores the key and percentage it receives, so progress reports
 * have no visible effect.
 */
package com.dalrofen.heyo.activity;

class UploadProgressHandler implements com.qiniu.android.storage.UpProgressHandler {
    final ImproveInformationActivity activity;

    UploadProgressHandler(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        // Intentionally left blank
    }
}
