/*
 * One hot topic as sent by the server: id, kind, text, participant and selected counts, and a
 * deadline. It is Serializable so it can travel inside Java-serialized objects, and every field is
 * a String or a primitive, so that needs nothing further.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热点话题 
 */
public class TopicInfo implements Serializable {
    /**
     * Read from "Id" but exposed as the topic id.
     */
    @SerializedName("Id")
    @Expose
    private String mTopicId;

    /**
     * Expected to match a TopicType constant (1 normal, 2 with image, 3 poll); a missing key
     * yields 0, which matches none of them.
     */
    @SerializedName("TopicType")
    @Expose
    private int mTopicType;

    /**
     * 话题内容
     */
    @SerializedName("Content")
    @Expose
    private String mContent;

    /**
     * 参与人数
     */
    @SerializedName("Partin")
    @Expose
    private long mParticipation;

    /**
     * 精选数量
     */
    @SerializedName("Selected")
    @Expose
    private long mSelected;

    /**
     * Held as a long like the other timing fields; whatever unit the server sends is kept, since
     * no conversion happens here.
     */
    @SerializedName("Deadline")
    @Expose
    private long mDeadline;

    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    public int getTopicType() {
        return mTopicType;
    }

    public void setTopicType(int topicType) {
        this.mTopicType = topicType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getParticipation() {
        return mParticipation;
    }

    public void setParticipation(long participation) {
        this.mParticipation = participation;
    }

    public long getSelected() {
        return mSelected;
    }

    public void setSelected(long selected) {
        this.mSelected = selected;
    }

    public long getDeadline() {
        return mDeadline;
    }

    public void setDeadline(long deadline) {
        this.mDeadline = deadline;
    }
}
