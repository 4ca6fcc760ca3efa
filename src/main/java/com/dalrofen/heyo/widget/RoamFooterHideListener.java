package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides roamingLayout when the animator calls b. RoamFooterShowListener shows it again from a.
 */
class RoamFooterHideListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamFooterHideListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
        popupWindow.roamingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
    }

}
