package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 世界热门里面使用的帖子推送数据 (TopicSysPush without the topic)
 */
public class WorldSysPush implements Serializable {

    @SerializedName("PostId")
    @Expose
    private String mPostId;

    @SerializedName("PostContent")
    @Expose
    private String mPostContent;

    @SerializedName("Score")
    @Expose
    private int mScore;

    @SerializedName("Timestamp")
    @Expose
    private long mTimestamp;

    public String getPostId() {
        return mPostId;
    }

    public String getPostContent() {
        return mPostContent;
    }

    public int getScore() {
        return mScore;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
