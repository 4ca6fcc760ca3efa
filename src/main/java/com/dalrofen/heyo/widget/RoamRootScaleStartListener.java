package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RoamRootScaleStartListener implements Animator.AnimatorListener {
    final RoamPopupWindow popup;

    RoamRootScaleStartListener(RoamPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The only callback with a body: it shows startLayout and hides the other two. INVISIBLE
        // keeps their space in layout.
        popup.startLayout.setVisibility(View.VISIBLE);
        popup.roamingLayout.setVisibility(View.INVISIBLE);
        popup.roamEndLayout.setVisibility(View.INVISIBLE);
    }
}
