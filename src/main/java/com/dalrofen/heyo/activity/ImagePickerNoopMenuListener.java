/*
 * Toolbar menu handler that never consumes a click: it returns false for every item, leaving each
 * one to default handling.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ImagePickerNoopMenuListener implements Toolbar.OnMenuItemClickListener {
    final ImagePickerActivity activity;

    ImagePickerNoopMenuListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
