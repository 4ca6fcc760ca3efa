package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamMaskScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final RoamPopupWindow popup;

    RoamMaskScaleListener(RoamPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value must be a Float. It is passed unchanged as both scale X and scale Y
        // of startMaskLayout.
        final float value = (float) animator.getAnimatedValue();

        ViewCompat.setScaleX(popup.startMaskLayout, value);
        ViewCompat.setScaleY(popup.startMaskLayout, value);
    }
}
