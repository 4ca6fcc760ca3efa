/*
 * Gson model of one comment as the server sends it, with PascalCase JSON keys mapped onto
 * m-prefixed fields. Besides the comment's own id, text, author, picture, time and score, it
 * carries Ref fields describing another comment, the whisper target, an anonymous flag and the IUp
 * and IDown flags. CommentListRsp holds a list of these. Primitive fields fall back to false or 0
 * when Gson finds no key, while String fields stay null.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentInfo {
    /**
     * The JSON key is "Id", but the field and its accessors call it the comment id.
     */
    @Expose
    @SerializedName("Id")
    private String mCommentId;
    @Expose
    @SerializedName("Content")
    private String mContent;
    @Expose
    @SerializedName("PostId")
    private String mPostId;
    @Expose
    @SerializedName("UserId")
    private String mUserId;
    @Expose
    @SerializedName("UserName")
    private String mUserName;
    @Expose
    @SerializedName("UserPic")
    private String mUserPic;
    /**
     * Kept as a long; when "Created" is missing Gson leaves it at 0.
     */
    @Expose
    @SerializedName("Created")
    private long mCreated;
    /**
     * Score is an int, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("Score")
    private int mScore;
    @Expose
    @SerializedName("Pic")
    private String mPic;
    /**
     * The Ref fields, "RefId" through "RefPic", describe another comment by id, author id, author
     * name, text and picture; each one is null when its key is absent.
     */
    @Expose
    @SerializedName("RefId")
    private String mRefCommentId;
    @Expose
    @SerializedName("RefUserId")
    private String mRefUserId;
    @Expose
    @SerializedName("RefUserName")
    private String mRefUserName;
    @Expose
    @SerializedName("RefContent")
    private String mRefContent;
    @Expose
    @SerializedName("RefPic")
    private String mRefPic;
    @Expose
    @SerializedName("SecretTo")
    private String mSecretTo;//悄悄话对象ID
    /**
     * Being primitive, Anonymous, IUp and IDown have no unknown state; a missing key reads as
     * false.
     */
    @Expose
    @SerializedName("Anonymous")
    private boolean mAnonymous;
    @Expose
    @SerializedName("IUp")
    private boolean mIUp;
    @Expose
    @SerializedName("IDown")
    private boolean mIDown;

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

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public void setUserPic(String userPic) {
        mUserPic = userPic;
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

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public String getRefCommentId() {
        return mRefCommentId;
    }

    public void setRefCommentId(String refCommentId) {
        mRefCommentId = refCommentId;
    }

    public String getRefUserId() {
        return mRefUserId;
    }

    public void setRefUserId(String refUserId) {
        mRefUserId = refUserId;
    }

    public String getRefUserName() {
        return mRefUserName;
    }

    public void setRefUserName(String refUserName) {
        mRefUserName = refUserName;
    }

    public String getRefContent() {
        return mRefContent;
    }

    public void setRefContent(String refContent) {
        mRefContent = refContent;
    }

    public String getRefPic() {
        return mRefPic;
    }

    public void setRefPic(String refPic) {
        mRefPic = refPic;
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

    /**
     * The IUp and IDown accessors keep the JSON's capital letters, giving isIUp and setIUp.
     */
    public boolean isIUp() {
        return mIUp;
    }

    public void setIUp(boolean IUp) {
        mIUp = IUp;
    }

    public boolean isIDown() {
        return mIDown;
    }

    public void setIDown(boolean IDown) {
        mIDown = IDown;
    }
}
