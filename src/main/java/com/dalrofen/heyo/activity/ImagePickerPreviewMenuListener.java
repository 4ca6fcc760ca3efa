/*
 * Toolbar menu handler for the image picker: the preview item opens a preview of the selected
 * images and reports the click as consumed. Any other item returns false.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class ImagePickerPreviewMenuListener implements Toolbar.OnMenuItemClickListener {
    final ImagePickerActivity activity;

    ImagePickerPreviewMenuListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_preview:
                activity.openSelectedPreview();
                return true;
        }

        return false;
    }
}
