/*
 * Back ease-out curve that briefly overshoots 1 before settling.
 */
package com.dalrofen.heyo.interpolator;

import android.view.animation.Interpolator;

public class EaseOutBack implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.f;
        float s = 1.70158f;
        // At t = 0.5 the result is about 1.088, which is the overshoot. The ends still map exactly
        // to 0 and 1.
        return (t * t * ((s + 1) * t + s) + 1.f);
    }
}
