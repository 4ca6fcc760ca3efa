/*
 * Carries five server timestamps, one each for camp, world hot, topic, message and logout, read as
 * longs from matching JSON keys. No unit conversion happens here, and any key missing from the
 * reply leaves its field at 0.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 通知判断返回 
 */
public class SyncNotifyRsp {
    /**
     * The JSON key says "BaseCamp" while the field and accessors shorten that to "Camp".
     */
    @SerializedName("BaseCampTimestamp")
    @Expose
    private long mCampTimestamp;

    /**
     * Read from "WorldHotTimestamp"; the Java name drops "Hot".
     */
    @SerializedName("WorldHotTimestamp")
    @Expose
    private long mWorldTimestamp;

    @SerializedName("TopicTimestamp")
    @Expose
    private long mTopicTimestamp;

    @SerializedName("MessageTimestamp")
    @Expose
    private long mMessageTimestamp;

    /**
     * Stored as a long like the others, so values past the int limit of 2147483647 decode without
     * overflow.
     */
    @SerializedName("LogoutTimestamp")
    @Expose
    private long mLogoutTimestamp;

    public long getCampTimestamp() {
        return mCampTimestamp;
    }

    public void setCampTimestamp(long campTimestamp) {
        this.mCampTimestamp = campTimestamp;
    }

    public long getWorldTimestamp() {
        return mWorldTimestamp;
    }

    public void setWorldTimestamp(long worldTimestamp) {
        this.mWorldTimestamp = worldTimestamp;
    }

    public long getTopicTimestamp() {
        return mTopicTimestamp;
    }

    public void setTopicTimestamp(long topicTimestamp) {
        this.mTopicTimestamp = topicTimestamp;
    }

    public long getMessageTimestamp() {
        return mMessageTimestamp;
    }

    public void setMessageTimestamp(long messageTimestamp) {
        this.mMessageTimestamp = messageTimestamp;
    }

    public long getLogoutTimestamp() {
        return mLogoutTimestamp;
    }

    public void setLogoutTimestamp(long logoutTimestamp) {
        this.mLogoutTimestamp = logoutTimestamp;
    }
}
