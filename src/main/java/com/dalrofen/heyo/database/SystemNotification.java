package com.dalrofen.heyo.database;

import io.realm.RealmObject;

/**
 * A system push kept for the system messages list; world pushes have an empty topic.
 */
public class SystemNotification extends RealmObject {
    private String postId;
    private String postContent;
    private int score;
    private long timestamp;
    // the list checks isEmpty() on it, so never null
    private String topicContent = "";

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }
}
