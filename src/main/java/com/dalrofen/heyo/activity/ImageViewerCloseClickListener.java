/*
 * Close button handler that finishes the image viewer activity directly instead of going through
 * onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ImageViewerCloseClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    ImageViewerCloseClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
