/*
 * Cancellation signal for Qiniu uploads that always returns false, so an upload started with it is
 * never cancelled through this check.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class PostUploadCancellationCheck implements UpCancellationSignal {
    final PostActivity activity;

    PostUploadCancellationCheck(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
