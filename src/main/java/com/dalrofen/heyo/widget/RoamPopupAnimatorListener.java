package com.dalrofen.heyo.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RoamPopupAnimatorListener implements Animator.AnimatorListener {
    final RoamPopupWindow popup;

    RoamPopupAnimatorListener(RoamPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void d(Animator animator) {

    }

    @Override
    public void c(Animator animator) {

    }

    @Override
    public void b(Animator animator) {

    }

    @Override
    public void a(Animator animator) {
        // The only callback with a body: it shows startLayout and hides the other two. INVISIBLE
        // keeps their space in layout.
        popup.startLayout.setVisibility(View.VISIBLE);
        popup.roamingLayout.setVisibility(View.INVISIBLE);
        popup.roamEndLayout.setVisibility(View.INVISIBLE);
    }
}
