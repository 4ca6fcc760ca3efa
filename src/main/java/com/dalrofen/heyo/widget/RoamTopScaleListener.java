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
        // l() must return a Float, or this cast throws ClassCastException.
        float value = (Float) animation.l();
        // Both ViewCompat calls below get the same value for balloonImg.
        ViewCompat.f(popupWindow.balloonImg, value);
        ViewCompat.g(popupWindow.balloonImg, value);
    }

}
