package com.dalrofen.heyo.activity;

import android.graphics.Rect;

/**
 * Gives the viewfinder the scanning view's area in the viewfinder's own coordinates.
 */
class ScanningRectUpdater implements Runnable {

    final ScanningActivity activity;

    ScanningRectUpdater(ScanningActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        activity.viewfinderView.getGlobalVisibleRect(rect);

        // top of the viewfinder on screen
        int top = rect.top;
        activity.scanningView.getGlobalVisibleRect(rect);
        // calculate the rect of scanning view being displayed on the viewfinder.
        rect.offset(0, -top);
        activity.viewfinderView.setScanningRect(rect);
    }
}
