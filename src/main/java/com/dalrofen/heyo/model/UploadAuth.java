package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 七牛上传凭证: the key to upload under and its upload token
 */
public class UploadAuth {
    @SerializedName("Key")
    @Expose
    private String mKey;

    @SerializedName("Token")
    @Expose
    private String mToken;

    public String getKey() {
        return mKey;
    }

    public String getToken() {
        return mToken;
    }
}
