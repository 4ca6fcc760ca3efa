/*
 * Pager listener that forwards each newly selected page position to the image viewer activity's
 * own onPageSelected; scroll progress and state changes are ignored.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.ViewPager;

class ImageViewerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageViewerActivity activity;

    ImageViewerPageChangeListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Intentionally left blank
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Intentionally left blank
    }
}
