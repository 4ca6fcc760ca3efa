/*
 * Request body carrying a comment id, an up flag and a Coords object under the keys commentid, up
 * and coord.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentUpDownRqst {
    @Expose
    @SerializedName("commentid")
    private String mCommentId;

    /**
     * Primitive, so up is always sent and reads false until setUp(true) is called; its getter is
     * getUp rather than isUp.
     */
    @Expose
    @SerializedName("up")
    private boolean mUp;

    @Expose
    @SerializedName("coord")
    private Coords mCoords;

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String commentId) {
        mCommentId = commentId;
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
