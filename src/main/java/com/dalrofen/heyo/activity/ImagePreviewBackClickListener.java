/*
 * Click handler that routes any click on its view to the image preview activity's onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ImagePreviewBackClickListener implements View.OnClickListener {
    final ImagePreviewActivity activity;

    ImagePreviewBackClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
