/*
 * Profile for a user signed in through an outside account: open id, display name, gender flag and
 * picture, read from "Openid", "UserName", "Male" and "Pic". String fields stay null when their
 * keys are absent.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 第三方用户信息数据
 */
public class ThirdPartyUserInfo {

    @SerializedName("Openid")
    @Expose
    private String mOpenId;

    /**
     * Read from "UserName" but exposed as nickname.
     */
    @SerializedName("UserName")
    @Expose
    private String mNickname;

    @SerializedName("Male")
    @Expose
    private boolean mMale;

    /**
     * Read from "Pic" but exposed as avatar.
     */
    @SerializedName("Pic")
    @Expose
    private String mAvatar;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openid) {
        mOpenId = openid;
    }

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
}
