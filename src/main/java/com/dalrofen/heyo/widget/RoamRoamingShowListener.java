package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Makes roamingLayout visible as soon as the animation starts. RoamRoamingHideListener hides it
 * again on end.
 */
class RoamRoamingShowListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamRoamingShowListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        popupWindow.roamingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
