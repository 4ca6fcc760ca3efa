/*
 * Generic reply envelope pairing an optional RqstError under "error" with a payload of type E
 * under "data"; decoding a typed payload needs the concrete E passed to Gson.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回定义
 */
public class RspMsg<E> {

    @SerializedName("error")
    @Expose
    private RqstError mError;

    @SerializedName("data")
    @Expose
    private E mData;

    public E getData() {
        return mData;
    }

    public void setData(E data) {
        this.mData = data;
    }

    public RqstError getError() {
        return mError;
    }

    public void setError(RqstError error) {
        this.mError = error;
    }

}
