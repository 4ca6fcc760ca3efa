package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Both end and cancel close the window, so it runs whichever of them fires, and twice if both fire.
 */
class PostWayAnimEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayAnimEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PostWayPopupWindow.dismissWithoutAnimation(popupWindow);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        PostWayPopupWindow.dismissWithoutAnimation(popupWindow);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
