/*
 * Quartic ease-in-out curve that is slow at both ends and fastest at 0.5.
 */
package com.dalrofen.heyo.interpolator;

import android.view.animation.Interpolator;

public class EaseInOutQuart implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input * 2;
        if (t < 1)
            return 0.5f * t * t * t * t;
        // Shifting t into [-1, 0) mirrors the first half. For example, 0.75 gives t = -0.5 and a
        // result of 0.96875.
        t -= 2;
        return -0.5f * (t * t * t * t - 2);
    }
}
