package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Forwards each animated value to tabStrip as offset. The animator must produce Float values, or
 * the cast fails.
 */
class ArcHollowTabUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArcHollowTabLayout layout;

    ArcHollowTabUpdateListener(ArcHollowTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        layout.tabStrip.setIndicatorOffset((float) animator.getAnimatedValue());
    }
}
