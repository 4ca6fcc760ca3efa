/*
 * Quartic ease-out curve that starts fast and decelerates to the end.
 */
package com.dalrofen.heyo.interpolator;

import android.view.animation.Interpolator;

public class EaseOutQuart implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1;
        // For example, 0.5 gives t = -0.5 and a result of 0.9375.
        return -(t * t * t * t - 1);
    }

}
