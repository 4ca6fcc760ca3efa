package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamRippleScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamRippleScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value must be a Float. rippleImg gets it as both scale X and scale Y.
        float value = (Float) animation.getAnimatedValue();
        ViewCompat.setScaleX(popupWindow.rippleImg, value);
        ViewCompat.setScaleY(popupWindow.rippleImg, value);
    }

}
