package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Sets dismissOnClick when the animation ends. Nothing here ever sets it back to false.
 */
class PostWayShowEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayShowEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupWindow.dismissOnClick = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
