package com.dalrofen.heyo.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Taps reported through OnPhotoTapListener also close the viewer, whatever the x and y.
 */
class ImageViewerPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ImageViewerPopupWindow popupWindow;

    ImageViewerPhotoTapListener(ImageViewerPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        popupWindow.dismiss();
    }

}
