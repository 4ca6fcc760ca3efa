package com.dalrofen.heyo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class ImageViewerPopupWindow extends PopupWindow {

    private boolean shown;

    private uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher;

    /**
     * shown is set after the window opens and dismiss never clears it. The content view is the
     * image; it gets a new attacher each time, as dismiss cleans the last one up.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        shown = true;

        photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher((ImageView) getContentView());
        photoViewAttacher.setOnViewTapListener(new ImageViewerTapListener(this));
        photoViewAttacher.setOnPhotoTapListener(new ImageViewerPhotoTapListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        photoViewAttacher.cleanup();
    }
}
