/*
 * Cancellation signal for the reply image upload; isCancelled always returns false, so the upload
 * is never stopped through it.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class ReplyUploadCancelCheck implements UpCancellationSignal {

    final ReplyActivity activity;

    ReplyUploadCancelCheck(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
