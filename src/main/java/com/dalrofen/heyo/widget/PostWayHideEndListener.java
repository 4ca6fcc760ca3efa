package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Moves the items offscreen once the animation ends. The other callbacks do nothing.
 */
class PostWayHideEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayHideEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupWindow.moveItemsOffscreen();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
