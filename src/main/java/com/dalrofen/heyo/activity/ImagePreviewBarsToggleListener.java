/*
 * Click handler in ImagePreviewActivity. Each click flips viewPager's selected state and replays
 * fadeAnimator.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ImagePreviewBarsToggleListener implements View.OnClickListener {
    final ImagePreviewActivity activity;

    ImagePreviewBarsToggleListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flipping this flag reverses the slide direction that ImagePreviewAnimatorUpdateListener
        // reads.
        activity.viewPager.setSelected(!activity.viewPager.isSelected());
        // A running animation is cancelled so the restart begins from the start, in the new
        // direction, instead of overlapping the old run.
        if (activity.fadeAnimator.isRunning())
            activity.fadeAnimator.cancel();
        activity.fadeAnimator.start();
    }
}
