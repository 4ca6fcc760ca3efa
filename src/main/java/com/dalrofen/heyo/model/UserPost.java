/*
 * One user's profile summary together with that user's posts in a single category: name, gender,
 * picture and score, then the category type, name and id, a post count and a list of PostNews. The
 * count comes from its own "PostCnt" key, and nothing here ties it to the size of the list.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息及该用户在某一分类下的帖子列表
 */
public class UserPost {
    /**
     * Read from "Name", not "UserName" as in ThirdPartyUserInfo, and exposed as nickname.
     */
    @SerializedName("Name")
    @Expose
    private String mNickname;

    @SerializedName("Male")
    @Expose
    private boolean mMale;

    @SerializedName("Pic")
    @Expose
    private String mAvatar;

    /**
     * A long here, while TopicSysPush holds its score as an int.
     */
    @SerializedName("Score")
    @Expose
    private long mScore;

    @SerializedName("CategoryType")
    @Expose
    private int mCategoryType;

    @SerializedName("CategoryName")
    @Expose
    private String mCategoryName;

    @SerializedName("CategoryId")
    @Expose
    private String mCategoryId;

    /**
     * Held apart from mPosts; a missing key gives 0 even when the list has entries.
     */
    @SerializedName("PostCnt")
    @Expose
    private long mPostCnt;

    /**
     * Null, not empty, when "PostList" is absent, so getPosts then returns null.
     */
    @SerializedName("PostList")
    @Expose
    private List<PostNews> mPosts;

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public boolean isMale() {
        return mMale;
    }

    public void setMale(boolean male) {
        this.mMale = male;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public long getScore() {
        return mScore;
    }

    public void setScore(long score) {
        this.mScore = score;
    }

    public int getCategoryType() {
        return mCategoryType;
    }

    public void setCategoryType(int categoryType) {
        this.mCategoryType = categoryType;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public long getPostCnt() {
        return mPostCnt;
    }

    public void setPostCnt(long postCnt) {
        this.mPostCnt = postCnt;
    }

    public List<PostNews> getPosts() {
        return mPosts;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPosts.
     */
    public void setPosts(List<PostNews> posts) {
        this.mPosts = posts;
    }
}
