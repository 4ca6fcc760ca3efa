/*
 * Request body for registering a user, filled through setters and written by Gson under lowercase
 * JSON keys. The Java names differ from several keys, for example mNickname goes out as "username"
 * and mVerificationCode as "code".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 注册用户的请求包 
 */
public class RegisterRqst {
    /**
     * Sent under "username" although the accessors call it nickname; a null value is left out of
     * the JSON under Gson's default settings.
     */
    @SerializedName("username")
    @Expose
    private String mNickname;

    /**
     * A primitive, so it is always written, as false when setMale is never called.
     */
    @SerializedName("male")
    @Expose
    private boolean mMale;

    @SerializedName("phone")
    @Expose
    private String mPhone;

    /**
     * 验证码
     */
    @SerializedName("code")
    @Expose
    private String mVerificationCode;

    @SerializedName("password")
    @Expose
    private String mPassword;

    /**
     * 头像图片
     */
    @Expose
    @SerializedName("pic")
    private String mPic;

    /**
     * Written as "cid"; like the other string fields, omitted from the output while null under
     * Gson's default null handling.
     */
    @Expose
    @SerializedName("cid")
    private String mCID;

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.mVerificationCode = verificationCode;
    }

    public boolean isMale() {
        return mMale;
    }

    public void setMale(boolean male) {
        mMale = male;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public String getCID() {
        return mCID;
    }

    public void setCID(String cid) {
        mCID = cid;
    }
}
