package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamRootScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamRootScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // l() must return a Float. startLayout gets the same value through both ViewCompat.f and
        // g.
        float value = (Float) animation.l();
        ViewCompat.f(popupWindow.startLayout, value);
        ViewCompat.g(popupWindow.startLayout, value);
    }

}
