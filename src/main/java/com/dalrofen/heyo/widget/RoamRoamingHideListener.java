package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides roamingLayout when the animation ends. RoamRoamingShowListener shows it again on start.
 */
class RoamRoamingHideListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamRoamingHideListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupWindow.roamingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
