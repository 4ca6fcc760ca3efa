package com.dalrofen.heyo.model;

/**
 * 帖子类型标识常量 
 */
public final class PostType {

    // 文字
    public static final int POST_TYPE_TEXT = 0;

    // 图片
    public static final int POST_TYPE_IMAGE = 1;

    // 链接
    public static final int POST_TYPE_URL = 2;
}
