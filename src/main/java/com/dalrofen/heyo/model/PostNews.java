/*
 * Pairs one post with the current user's up and down vote flags and the poster's name and picture,
 * as decoded from a server JSON object whose "Post" key holds the nested post. Gson fills the
 * fields through the no-argument constructor, while the five-argument constructor builds the same
 * wrapper by hand.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 帖子数据，附带当前用户的赞踩状态和发帖用户信息
 */
public class PostNews implements Serializable {
    @SerializedName("Post")
    @Expose
    private PostInfo mPostInfo;

    /**
     * Set independently of mIDown; a missing "IUp" key leaves it false.
     */
    @SerializedName("IUp")
    @Expose
    private boolean mIUp;

    @SerializedName("IDown")
    @Expose
    private boolean mIDown;

    @SerializedName("UserName")
    @Expose
    private String mUserName;

    @SerializedName("UserPic")
    @Expose
    private String mUserPic;

    public PostNews() {}

    /**
     * Stores each argument as given, with no checks, so a null postInfo gives a wrapper whose
     * getPostInfo returns null.
     */
    public PostNews(PostInfo postInfo, boolean iup, boolean idown, String username, String userpic) {
        mPostInfo = postInfo;
        mIUp = iup;
        mIDown = idown;
        mUserName = username;
        mUserPic = userpic;
    }

    public PostInfo getPostInfo() {
        return mPostInfo;
    }

    public void setPostInfo(PostInfo postInfo) {
        this.mPostInfo = postInfo;
    }

    public boolean isIUp() {
        return mIUp;
    }

    public void setIUp(boolean iup) {
        this.mIUp = iup;
    }

    public boolean isIDown() {
        return mIDown;
    }

    public void setIDown(boolean idown) {
        this.mIDown = idown;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String username) {
        this.mUserName = username;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public void setUserPic(String userpic) {
        this.mUserPic = userpic;
    }
}
