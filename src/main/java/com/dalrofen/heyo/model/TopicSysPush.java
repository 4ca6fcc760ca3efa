/*
 * List-style push payload for hot topics, tying a topic's text to one post by id and content, plus
 * a score and a timestamp. All fields are Strings or primitives, so Java serialization needs
 * nothing further.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热门话题里面使用的列表推送数据
 */
public class TopicSysPush implements Serializable {

    /**
     * 话题描述
     */
    @SerializedName("TopicContent")
    @Expose
    private String mTopicContent;

    @SerializedName("PostId")
    @Expose
    private String mPostId;

    /**
     * 帖子内容
     */
    @SerializedName("PostContent")
    @Expose
    private String mPostContent;

    /**
     * An int, so a JSON number with a fraction such as 1.5 fails to decode, and a missing "Score"
     * gives 0.
     */
    @SerializedName("Score")
    @Expose
    private int mScore;

    /**
     * A long, unlike the int score; no unit conversion is applied.
     */
    @SerializedName("Timestamp")
    @Expose
    private long mTimestamp;

    public String getTopicContent() {
        return mTopicContent;
    }

    public void setTopicContent(String topicContent) {
        this.mTopicContent = topicContent;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public String getPostContent() {
        return mPostContent;
    }

    public void setPostContent(String postContent) {
        this.mPostContent = postContent;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }
}
