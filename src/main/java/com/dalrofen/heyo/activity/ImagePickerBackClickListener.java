/*
 * Click handler that routes any click on its view to the image picker activity's onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ImagePickerBackClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerBackClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
