/*
 * Carries a group id, a post id and a content string, decoded by Gson and Serializable for Java
 * serialization; all three fields are Strings.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlacePush implements Serializable {
    @Expose
    @SerializedName("GrpId")
    private String mPlaceGroupId;
    @Expose
    @SerializedName("PostId")
    private String mPostId;
    /**
     * The JSON key "NewsContent" maps to mContent; there is no key named "Content".
     */
    @Expose
    @SerializedName("NewsContent")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getPlaceGroupId() {
        return mPlaceGroupId;
    }

    public void setPlaceGroupId(String placeGroupId) {
        mPlaceGroupId = placeGroupId;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }
}
