package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.ValueAnimator;

class SlidingTabLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SlidingTabLayout layout;

    SlidingTabLayoutUpdateListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animated Float becomes the tab strip's indicator offset on every update.
        float value = (Float) animation.getAnimatedValue();
        layout.tabStrip.setIndicatorOffset(value);
    }

}
