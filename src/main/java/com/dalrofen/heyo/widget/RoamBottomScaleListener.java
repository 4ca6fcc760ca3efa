package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamBottomScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamBottomScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // l() must return a Float. rippleImg gets the same value through both ViewCompat.f and g.
        float value = (Float) animation.l();
        ViewCompat.f(popupWindow.rippleImg, value);
        ViewCompat.g(popupWindow.rippleImg, value);
    }

}
