/*
 * Gson model of a comment list reply: the "Comments" list, the post under "PostInfo" and a
 * "Replied" flag.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentListRsp {
    /**
     * Starts as an empty list, so a reply without a "Comments" key yields an empty list rather
     * than null; setComments can still store null.
     */
    @Expose
    @SerializedName("Comments")
    private List<CommentInfo> mComments = new ArrayList<>();
    @Expose
    @SerializedName("PostInfo")
    private PostNews mPostNews;
    @Expose
    @SerializedName("Replied")
    private boolean mReplied;

    public PostNews getPostNews() {
        return mPostNews;
    }

    public void setPostNews(PostNews postNews) {
        mPostNews = postNews;
    }

    public List<CommentInfo> getComments() {
        return mComments;
    }

    public void setComments(List<CommentInfo> comments) {
        mComments = comments;
    }

    public boolean isReplied() {
        return mReplied;
    }

    public void setReplied(boolean replied) {
        mReplied = replied;
    }
}
