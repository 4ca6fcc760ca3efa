/*
 * Envelope for a push notification: an integer kind from the constants below plus a detail payload
 * of generic type E. Because E is erased at runtime, decoding a typed detail needs the concrete E
 * supplied to Gson, for example through a TypeToken; without it, object payloads come back as
 * generic maps.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Push消息定义 
 */
public class PushMessage<E> implements Serializable {
    // 评论消息
    public static final int COMMENT = 1;

    // 天下消息
    public static final int WORLD = 2;

    // 话题消息
    public static final int TOPIC = 3;

    // 球友圈消息
    public static final int PLACE = 4;

    // 系统通知
    public static final int SYSNOTIFY = 5;

    /**
     * Read from "Type" and expected to be one of COMMENT to SYSNOTIFY (1 to 5); a missing key
     * leaves 0, which matches none of them.
     */
    @SerializedName("Type")
    @Expose
    private int mType;

    /**
     * For Java serialization of the whole message to succeed, the object held here must itself be
     * Serializable.
     */
    @Expose
    @SerializedName("Detail")
    private E mDetail;

    private CommentPush mCommentPush;

    /**
     *
     * @return
     *     The type
     */
    public int getType() {
        return mType;
    }

    /**
     *
     * @param type
     *     The Type
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     *
     * @return
     *     The detail
     */
    public E getDetail() {
        return mDetail;
    }

    /**
     *
     * @param detail
     *     The detail
     */
    public void setDetail(E detail) {
        this.mDetail = detail;
    }
}
