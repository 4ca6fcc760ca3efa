package com.dalrofen.heyo.widget;

import android.os.Build;

import com.nineoldandroids.animation.ValueAnimator;

class LocationRippleIndexListener implements ValueAnimator.AnimatorUpdateListener {

    final LocationRippleView rippleView;

    LocationRippleIndexListener(LocationRippleView view) {
        rippleView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animation must be in animators, with a matching slot in rippleValues. Otherwise indexOf returns
        // -1 and set throws.
        int index = rippleView.animators.indexOf(animation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rippleView.rippleValues.set(index, (Float) animation.getAnimatedValue());
        }
        rippleView.invalidate();
    }

}
