package com.dalrofen.heyo.widget;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class RoamEndScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final RoamPopupWindow popupWindow;

    RoamEndScaleListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value must be a Float. roamEndLayout gets it as both scale X and scale Y.
        float value = (Float) animation.getAnimatedValue();
        ViewCompat.setScaleX(popupWindow.roamEndLayout, value);
        ViewCompat.setScaleY(popupWindow.roamEndLayout, value);
    }

}
