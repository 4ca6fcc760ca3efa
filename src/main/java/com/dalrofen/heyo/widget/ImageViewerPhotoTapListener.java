package com.dalrofen.heyo.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Taps reported through PhotoViewAttacher.d_2 also close the viewer, whatever the x and y.
 */
class ImageViewerPhotoTapListener implements PhotoViewAttacher.d_2 {

    final ImageViewerPopupWindow popupWindow;

    ImageViewerPhotoTapListener(ImageViewerPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(View view, float x, float y) {
        popupWindow.dismiss();
    }

}
