/*
 * Represents one entry in a message list: the acting user, the referenced user and content, a
 * replied flag, and the comment involved, nested as a MsgCommentInfo under the "Comm" key. Gson
 * decodes the nested object with that class's own key mapping, so the two classes together
 * describe one JSON object.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgInfo {
    @Expose
    @SerializedName("UserName")
    private String mUserName;

    @Expose
    @SerializedName("UserPic")
    private String mUserPic;

    /**
     * RefUserId, RefUserName and RefContent are flat fields on the message, independent of the
     * RefId held inside the nested comment; nothing keeps them in step.
     */
    @Expose
    @SerializedName("RefUserId")
    private String mRefUserId;

    @Expose
    @SerializedName("RefUserName")
    private String mRefUserName;

    @Expose
    @SerializedName("RefContent")
    private String mRefContent;

    /**
     * Primitive, so a missing "Replied" key reads as false.
     */
    @Expose
    @SerializedName("Replied")
    private boolean mReplied;

    @Expose
    @SerializedName("MsgId")
    private String mMsgId;

    /**
     * Stored as a long exactly as received; the nested comment keeps its own separate "Created"
     * value.
     */
    @Expose
    @SerializedName("Timestamp")
    private long mTimestamp;

    @Expose
    @SerializedName("PostContent")
    private String mPostContent;

    /**
     * Null when the JSON has no "Comm" object; getComment returns the same nested instance, so
     * edits through it change this message.
     */
    @Expose
    @SerializedName("Comm")
    private MsgCommentInfo mComment;

    public MsgCommentInfo getComment() {
        return mComment;
    }

    public void setComment(MsgCommentInfo comment) {
        mComment = comment;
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

    public boolean isReplied() {
        return mReplied;
    }

    public void setReplied(boolean replied) {
        mReplied = replied;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getPostContent() {
        return mPostContent;
    }

    public void setPostContent(String postContent) {
        mPostContent = postContent;
    }
}
