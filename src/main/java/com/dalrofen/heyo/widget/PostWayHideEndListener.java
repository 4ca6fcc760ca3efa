package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Calls initLocation on the window once the animator calls b. The other callbacks do nothing.
 */
class PostWayHideEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayHideEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
        popupWindow.initLocation();
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
    }

}
