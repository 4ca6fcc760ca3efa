/*
 * Elastic ease-out curve that decays toward 1 while oscillating around it.
 */
package com.dalrofen.heyo.interpolator;

import android.view.animation.Interpolator;

public class EaseOutElastic implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // The exact ends are returned directly because the formula alone gives about 1.0005 at
        // input 1.
        if (input == 0)
            return 0;
        else if (input == 1)
            return 1;
        else {
            // The period of the oscillation in input units.
            float p = 0.3f;
            return (float) (Math.pow(2, -10 * input) * Math.sin(2 * Math.PI / p * (input - p / 4)) + 1);
        }
    }

}
