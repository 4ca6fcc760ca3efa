/*
 * Animation frame callback that sets negative margins on the preview's top and bottom bars, scaled
 * by the animated value, to slide them toward or away from the screen edges. The pager's selected
 * state picks the direction.
 */
package com.dalrofen.heyo.activity;

import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

class ImagePreviewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImagePreviewActivity activity;

    ImagePreviewAnimatorUpdateListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this cast fails.
        float alpha = (Float) animator.getAnimatedValue();

        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) activity.topLayout.getLayoutParams();
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
        // For a 120 px bar at value 0.25, the selected branch sets a margin of -90 and the other
        // branch sets -30; value 1 fully shows the bars when selected.
        if (activity.viewPager.isSelected()) {
            topParams.topMargin = (int) (-activity.topLayout.getHeight() * (1.f - alpha));
            activity.topLayout.setLayoutParams(topParams);

            bottomParams.bottomMargin = (int) (-activity.bottomLayout.getHeight() * (1.f - alpha));
            activity.bottomLayout.setLayoutParams(bottomParams);
        } else {
            topParams.topMargin = (int) (-activity.topLayout.getHeight() * alpha);
            activity.topLayout.setLayoutParams(topParams);

            bottomParams.bottomMargin = (int) (-activity.bottomLayout.getHeight() * alpha);
            activity.bottomLayout.setLayoutParams(bottomParams);
        }
    }
}
