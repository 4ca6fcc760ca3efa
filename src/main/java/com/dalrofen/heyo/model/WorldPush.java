/*
 * Push payload for a world news item: its text from "NewsContent" and the linked post id from
 * "PostId", both strings that are null when absent.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 天下消息的push定义 
 */
public class WorldPush implements Serializable {

    /**
     * Read from "NewsContent" while the accessors call it content.
     */
    @SerializedName("NewsContent")
    @Expose
    private String mContent;

    @SerializedName("PostId")
    @Expose
    private String mPostId;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }
}
