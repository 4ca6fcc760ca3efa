package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides startLayout only when the animation ends. The other three callbacks do nothing.
 */
class RoamHeaderHideListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamHeaderHideListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupWindow.startLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
