/*
 * Serializable Gson model wrapping the "TopicList" array as TopicInfo objects; with no
 * initializer, the list is null when the key is missing.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyTopicRsp implements Serializable {
    @Expose
    @SerializedName("TopicList")
    private List<TopicInfo> mTopics;

    public List<TopicInfo> getTopics() {
        return mTopics;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.mTopics = topics;
    }
}
