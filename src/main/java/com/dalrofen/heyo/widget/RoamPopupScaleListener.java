package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamPopupScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final RoamPopupWindow popup;

    RoamPopupScaleListener(RoamPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value must be a Float. It is passed unchanged to both ViewCompat.f and ViewCompat.g
        // on startMaskLayout.
        final float v = (float) animator.getAnimatedValue();

        ViewCompat.f(popup.startMaskLayout, v);
        ViewCompat.g(popup.startMaskLayout, v);
    }
}
