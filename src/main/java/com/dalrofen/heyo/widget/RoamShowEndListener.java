package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RoamShowEndListener implements Animator.AnimatorListener {

    final RoamPopupWindow popupWindow;

    RoamShowEndListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // arrivedTxt is shown before the listener runs, and the delayed post with 1000L comes
        // last.
        popupWindow.arrivedTxt.setVisibility(View.VISIBLE);
        // The listener may be null. The delayed call is posted either way.
        if (popupWindow.listener != null) {
            popupWindow.listener.onComplete();
        }
        popupWindow.postDismissDelayed(1000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
