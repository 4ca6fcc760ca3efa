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
        // The value must be a Float. startLayout gets it as both scale X and scale Y.
        float value = (Float) animation.getAnimatedValue();
        ViewCompat.setScaleX(popupWindow.startLayout, value);
        ViewCompat.setScaleY(popupWindow.startLayout, value);
    }

}
