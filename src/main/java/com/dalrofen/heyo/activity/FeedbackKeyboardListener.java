/*
 * Layout observer for the feedback screen that treats a gap between screen height and visible
 * frame height larger than the frame's top as an open keyboard, and stores that in isEditing.
 */
package com.dalrofen.heyo.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

class FeedbackKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedbackActivity activity;

    FeedbackKeyboardListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView().getRootView();
        root.getWindowVisibleDisplayFrame(activity.tempRect);
        activity.isEditing = (metrics.heightPixels - activity.tempRect.height()) > activity.tempRect.top;
        // Focus is dropped only after the keyboard is gone, so the box does not keep focus unseen.
        if (!activity.isEditing && activity.feedbackEditText.isFocused())
            activity.feedbackEditText.clearFocus();
    }
}
