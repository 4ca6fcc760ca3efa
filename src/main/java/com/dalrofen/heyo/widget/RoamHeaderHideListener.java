package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides startLayout only when the animator calls b. The other three callbacks do nothing.
 */
class RoamHeaderHideListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamHeaderHideListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
        popupWindow.startLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
    }

}
