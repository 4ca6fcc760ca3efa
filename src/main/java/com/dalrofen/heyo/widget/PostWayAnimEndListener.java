package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Both b and c call finishAnimation, so it runs whichever of them fires, and twice if both fire.
 */
class PostWayAnimEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayAnimEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
        popupWindow.finishAnimation();
    }

    @Override
    public void c(Animator animation) {
        popupWindow.finishAnimation();
    }

    @Override
    public void d(Animator animation) {
    }

}
