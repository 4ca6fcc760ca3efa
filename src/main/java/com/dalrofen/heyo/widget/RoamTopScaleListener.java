package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamTopScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamTopScaleListener(RoamPopupWindow popupWindow) {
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
