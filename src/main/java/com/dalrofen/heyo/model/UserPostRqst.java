/*
 * Request for a page of one user's posts in one category, written by Gson under the lowercase keys
 * "userid", "categorytype", "categoryid" and "page".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户帖子列表的请求
 */
public class UserPostRqst {
    @SerializedName("userid")
    @Expose
    private String mUserId;

    /**
     * Together with mCategoryId names the category, matching the fields of the same names in
     * UserPost.
     */
    @SerializedName("categorytype")
    @Expose
    private int mCategoryType;

    @SerializedName("categoryid")
    @Expose
    private String mCategoryId;

    /**
     * 页数
     */
    @Expose
    @SerializedName("page")
    private int mPage;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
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

    public int getPage() {
        return mPage;
    }

    /**
     * No range check is made, and a page never set is sent as 0.
     */
    public void setPage(int page) {
        this.mPage = page;
    }
}
