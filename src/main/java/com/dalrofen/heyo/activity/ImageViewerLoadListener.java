/*
 * Fresco controller listener: once the final image is set, its width and height are passed to the
 * viewer adapter's photo view. Nothing is updated when either the view or the image info is null.
 */
package com.dalrofen.heyo.activity;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageViewerLoadListener extends BaseControllerListener<ImageInfo> {
    final ImageViewerActivity.ViewerPagerAdapter pagerAdapter;

    ImageViewerLoadListener(ImageViewerActivity.ViewerPagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        if (pagerAdapter.photoView != null && imageInfo != null)
            pagerAdapter.photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
