/*
 * Describes one comment as it appears nested inside a MsgInfo entry, with Gson mapping each JSON
 * key to a field. The fields are independent of each other, and each setter just overwrites its
 * own field.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgCommentInfo {

    @Expose
    @SerializedName("Content")
    private String mContent;     // 回复
    @Expose
    @SerializedName("Id")
    private String mCommentId;   // 评论id
    @Expose
    @SerializedName("UserId")
    private String mUserId;        //UserId 用户id
    /**
     * Stored as a long exactly as received, with no conversion.
     */
    @Expose
    @SerializedName("Created")
    private long mCreated;       // 时间戳
    @Expose
    @SerializedName("Score")
    private int mScore;          // 评论的分数
    /**
     * RefId and PostId are plain strings; they are null when their keys are absent, since nothing
     * here fills a default.
     */
    @Expose
    @SerializedName("RefId")
    private String mRefCommentId;//RefId 评论的id
    @Expose
    @SerializedName("PostId")
    private String mPostId;      //PostId 评论的新闻
    @Expose
    @SerializedName("SecretTo")
    private String mSecretTo;    //SecretTo 评论悄悄话
    /**
     * Primitive, so a missing "Anonymous" key reads as false.
     */
    @Expose
    @SerializedName("Anonymous")
    private boolean mAnonymous; //是否是匿名
    @Expose
    @SerializedName("Pic")
    private String mPic;        //评论的图片

    /**
     * Gson uses this no-argument constructor when decoding, so fields start at Java defaults
     * before the JSON keys are applied.
     */
    public MsgCommentInfo() {
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String commentId) {
        mCommentId = commentId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public long getCreated() {
        return mCreated;
    }

    public void setCreated(long created) {
        mCreated = created;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public String getRefCommentId() {
        return mRefCommentId;
    }

    public void setRefCommentId(String refCommentId) {
        mRefCommentId = refCommentId;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public String getSecretTo() {
        return mSecretTo;
    }

    public void setSecretTo(String secretTo) {
        mSecretTo = secretTo;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        mPic = pic;
    }
}
