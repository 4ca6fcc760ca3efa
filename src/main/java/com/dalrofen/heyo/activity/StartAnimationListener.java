/*
 * Animation callback for the start activity in which only the end event acts: when the animation
 * finishes, the activity's logLaunch runs, while start and repeat events are ignored.
 */
package com.dalrofen.heyo.activity;

import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {

    final StartActivity activity;

    StartAnimationListener(StartActivity a) {
        activity = a;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.logLaunch();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
