package com.dalrofen.heyo.widget;

import android.os.Build;

import com.nineoldandroids.animation.ValueAnimator;

class LocationRippleProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final LocationRippleView rippleView;

    LocationRippleProgressListener(LocationRippleView view) {
        rippleView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Below ICE_CREAM_SANDWICH, progress is never updated here, but invalidate still runs on
        // every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rippleView.progress = (Float) animation.getAnimatedValue();
        }
        rippleView.invalidate();
    }

}
