package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Makes roamingLayout visible as soon as the animator calls a. RoamFooterHideListener hides it
 * again from b.
 */
class RoamFooterShowListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamFooterShowListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
        popupWindow.roamingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(Animator animation) {
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
    }

}
