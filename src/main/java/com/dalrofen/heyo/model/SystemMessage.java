/*
 * Generic system-level message with an integer kind read from "SysType" and a payload of type E
 * read from "SysDetail". The kind constants sit here, and a typed detail needs the concrete E
 * given to Gson.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SystemMessge表示系统级别的数据 
 */
public class SystemMessage<E> {
    /**
     * Lowest kind value; the two push kinds follow as 1 and 2, and a missing "SysType" key decodes
     * to this value.
     */
    public static final int MESSAGE_TYPE_MIN = 0;

    // ---天下消息
    public static final int MESSAGE_TYPE_WORLD_PUSH = 1;

    // ---话题消息
    public static final int MESSAGE_TYPE_TOPIC_PUSH = 2;

    @Expose
    @SerializedName("SysType")
    private int mType;

    @Expose
    @SerializedName("SysDetail")
    private E mDetail;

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
     *     The sysDetail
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
