/*
 * Error part of a server reply: a numeric code, a message and a detail string read from the
 * "Code", "Message" and "Detail" keys.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 请求返回的错误Message定义，解析服务器返回来用
 */
public class RqstError {
    /**
     * Defaults to 0 when "Code" is missing, so a code of 0 cannot be told apart from an absent
     * one.
     */
    @Expose
    @SerializedName("Code")
    private int mErrorCode;

    @Expose
    @SerializedName("Message")
    private String mMsg;

    @Expose
    @SerializedName("Detail")
    private String mDetail;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int error) {
        this.mErrorCode = error;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }
}
