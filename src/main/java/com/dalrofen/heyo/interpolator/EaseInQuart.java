/*
 * Quartic ease-in curve that starts slowly and accelerates to the end.
 */
package com.dalrofen.heyo.interpolator;

import android.view.animation.Interpolator;

public class EaseInQuart implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // For example, 0.5 maps to 0.0625.
        return input * input * input * input;
    }
}
