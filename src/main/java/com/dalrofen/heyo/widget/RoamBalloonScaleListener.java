package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamBalloonScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamBalloonScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value must be a Float, or this cast throws ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        // Both ViewCompat calls below get the same value for balloonImg.
        ViewCompat.setScaleX(popupWindow.balloonImg, value);
        ViewCompat.setScaleY(popupWindow.balloonImg, value);
    }

}
