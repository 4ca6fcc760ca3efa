/*
 * Request body for voting on a post: the post id, a boolean direction and a Coords object, written
 * by Gson under the keys "postid", "up" and "coord".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//-----------------------------------点赞或点踩---------------------------------------

public class NewsUpDownRqst {
    @Expose
    @SerializedName("postid")
    private String mPostId;

    /**
     * Primitive, so the JSON always carries "up", and an unset instance sends false.
     */
    @Expose
    @SerializedName("up")
    private boolean mUp;

    @Expose
    @SerializedName("coord")
    private Coords mCoords;

    public NewsUpDownRqst() {
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public boolean getUp() {
        return mUp;
    }

    public void setUp(boolean up) {
        mUp = up;
    }

    public Coords getCoords() {
        return mCoords;
    }

    public void setCoords(Coords coords) {
        mCoords = coords;
    }
}
