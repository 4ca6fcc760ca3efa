package com.dalrofen.heyo.widget;

import com.qiniu.android.storage.UpCancellationSignal;

class ReplyUploadCancelListener implements UpCancellationSignal {

    final ReplyPopupWindow popupWindow;

    ReplyUploadCancelListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Always returns false, so this signal never cancels an upload.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

}
