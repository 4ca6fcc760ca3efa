/*
 * Holds three distinct int category codes as static constants in a final class.
 */
package com.dalrofen.heyo.model;

public final class PostCategory {
    public final static int POST_CATEGORY_PLACE = 1;
    public final static int POST_CATEGORY_TOPIC = 2;
    public final static int POST_CATEGORY_WORLD = 3;
}
