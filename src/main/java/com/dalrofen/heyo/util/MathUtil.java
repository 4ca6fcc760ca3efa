/*
 * Clamps an int to [min, max], checking the lower bound first.
 */
package com.dalrofen.heyo.util;

public class MathUtil {

    public static int clamp(int value, int min, int max) {
        return value < min? min: value > max? max: value;
    }

}
