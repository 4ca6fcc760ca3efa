package com.dalrofen.heyo.widget;

import com.qiniu.android.storage.UpProgressHandler;

class ReplyUploadProgressListener implements UpProgressHandler {

    final ReplyPopupWindow popupWindow;

    ReplyUploadProgressListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Progress reports are ignored, and percent is never read.
     */
    @Override
    public void progress(String key, double percent) {
    }

}
