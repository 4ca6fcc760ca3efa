/*
 * It is a Qiniu upload cancellation signal that always answers not cancelled, so uploads given it
 * are never stopped by it.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class QiniuCancelHandler implements UpCancellationSignal {

    final CommentActivity activity;

    QiniuCancelHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
