/*
 * Pager listener that forwards each newly selected page position to the preview activity's
 * indicator update; scroll progress and scroll state changes are ignored.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.ViewPager;

class ImagePreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewActivity activity;

    ImagePreviewPageChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Intentionally left blank
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Intentionally left blank
    }
}
