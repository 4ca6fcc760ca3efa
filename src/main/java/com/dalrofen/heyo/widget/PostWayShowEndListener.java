package com.dalrofen.heyo.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Sets showEnded when the animator calls b. Nothing here ever sets it back to false.
 */
class PostWayShowEndListener implements Animator.AnimatorListener {

    final PostWayPopupWindow popupWindow;

    PostWayShowEndListener(PostWayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
        popupWindow.showEnded = true;
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
    }

}
