/*
 * Push payload for a hot topic: the topic text from "TopicContent" and its id from "TopicId", both
 * strings that stay null when their keys are absent.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热门话题里面使用的Push推送数据
 */
public class TopicPush implements Serializable {

    /**
     * 话题描述
     */
    @SerializedName("TopicContent")
    @Expose
    private String mContent;

    @SerializedName("TopicId")
    @Expose
    private String mTopicId;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }
}
