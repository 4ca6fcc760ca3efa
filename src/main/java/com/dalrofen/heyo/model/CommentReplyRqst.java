/*
 * Request body for posting a comment, written by Gson with lowercase keys: content, picture, post
 * id, referenced comment id, anonymous and secret flags and a coordinate array.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentReplyRqst {
    @Expose
    @SerializedName("content")
    private String mContent;

    @Expose
    @SerializedName("pic")
    private String mPicture;

    @Expose
    @SerializedName("postid")
    private String mPostId;

    @Expose
    @SerializedName("refcomid")
    private String mRefCommentId;

    /**
     * The two booleans are primitive, so they are always written and are false when never set.
     */
    @Expose
    @SerializedName("anonymous")
    private boolean mAnonymous;

    @Expose
    @SerializedName("secret")
    private boolean mSecret;

    /**
     * The location goes out as a plain double array under "coord", unlike CommentUpDownRqst, which
     * sends a Coords object under the same key.
     */
    @Expose
    @SerializedName("coord")
    private double[] mLocation;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public double[] getLocation() {
        return mLocation;
    }

    public void setLocation(double[] location) {
        mLocation = location;
    }

    public String getRefCommentId() {
        return mRefCommentId;
    }

    public void setRefCommentId(String refCommentId) {
        mRefCommentId = refCommentId;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }

    public boolean isSecret() {
        return mSecret;
    }

    public void setSecret(boolean secret) {
        mSecret = secret;
    }
}
