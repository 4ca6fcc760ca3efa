package com.dalrofen.heyo.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Any tap reported through OnViewTapListener closes the viewer. The x and y values are ignored.
 */
class ImageViewerTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImageViewerPopupWindow popupWindow;

    ImageViewerTapListener(ImageViewerPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        popupWindow.dismiss();
    }

}
