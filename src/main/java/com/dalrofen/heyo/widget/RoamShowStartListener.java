package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RoamShowStartListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamShowStartListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * At the animator's a callback, roamEndLayout appears and arrivedTxt is hidden.
     * RoamShowEndListener shows it again from b.
     */
    @Override
    public void a(Animator animation) {
        popupWindow.roamEndLayout.setVisibility(View.VISIBLE);
        popupWindow.arrivedTxt.setVisibility(View.INVISIBLE);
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
