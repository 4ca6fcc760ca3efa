package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 手机号登录的请求包 (lowercase keys like RegisterRqst)
 */
public class LoginRqst {
    @SerializedName("phone")
    @Expose
    private String mPhone;

    @SerializedName("password")
    @Expose
    private String mPassword;

    public LoginRqst(String phone, String password) {
        mPhone = phone;
        mPassword = password;
    }
}
