package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamOverlayScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final RoamPopupWindow popup;

    RoamOverlayScaleListener(RoamPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value must be a Float. It is passed unchanged as both scale X and scale Y
        // of startMaskLayout.
        final float v = (float) animator.getAnimatedValue();

        ViewCompat.setScaleX(popup.startMaskLayout, v);
        ViewCompat.setScaleY(popup.startMaskLayout, v);
    }
}
