package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RoamEndShowListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamEndShowListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * On the animation's start, roamEndLayout appears and arrivedTxt is hidden.
     * RoamShowEndListener shows it again on end.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        popupWindow.roamEndLayout.setVisibility(View.VISIBLE);
        popupWindow.arrivedTxt.setVisibility(View.INVISIBLE);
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
