/*
 * Bundles a post, its comment list and the id of a comment to reply to, as Gson decodes them from
 * one reply.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailRsp {
    @Expose
    @SerializedName("Post")
    private PostNews mNews = null;

    /**
     * Starts as an empty list, so when "CommList" is absent callers can iterate without a null
     * check; setComments(null) can still make it null.
     */
    @Expose
    @SerializedName("CommList")
    private List<CommentInfo> mComments = new ArrayList<>();

    @Expose
    @SerializedName("ReplyCommID")
    private String mReplyCommentId = null;

    public PostNews getNews() {
        return mNews;
    }

    public void setNews(PostNews news) {
        mNews = news;
    }

    public List<CommentInfo> getComments() {
        return mComments;
    }

    public void setComments(List<CommentInfo> comments) {
        mComments = comments;
    }

    public String getReplyCommentId() {
        return mReplyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        mReplyCommentId = replyCommentId;
    }
}
