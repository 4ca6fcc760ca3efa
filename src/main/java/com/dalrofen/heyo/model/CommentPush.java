/*
 * Serializable Gson model whose only field reads the JSON "Message" key and is exposed under the
 * name content.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentPush implements Serializable{
    @Expose
    @SerializedName("Message")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
