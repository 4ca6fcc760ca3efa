/*
 * Upload cancellation signal that always answers false, so an upload using it runs until it
 * finishes or fails.
 */
package com.dalrofen.heyo.activity;

class UploadCancelHandler implements com.qiniu.android.storage.UpCancellationSignal {
    final ImproveInformationActivity activity;

    UploadCancelHandler(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
