package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamMidScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamMidScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // l() must return a Float. roamEndLayout gets the same value through both ViewCompat.f and
        // g.
        float value = (Float) animation.l();
        ViewCompat.f(popupWindow.roamEndLayout, value);
        ViewCompat.g(popupWindow.roamEndLayout, value);
    }

}
