/*
 * Gson model with an id, an anonymous flag and an area shaped like Area's coordinates, under
 * lowercase keys. Its setters return this, so calls chain, for example new
 * Info().setId(id).setAnonymous(true).setArea(area).
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {
    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("anonymous")
    private boolean mAnonymous;

    @Expose
    @SerializedName("area")
    private List<double[][]> mArea;

    public String getId() {
        return mId;
    }

    public Info setId(String id) {
        this.mId = id;
        return this;
    }

    public List<double[][]> getArea() {
        return mArea;
    }

    public Info setArea(List<double[][]> area) {
        this.mArea = area;
        return this;
    }

    public boolean getAnonymous() {
        return mAnonymous;
    }

    public Info setAnonymous(boolean anonymous) {
        this.mAnonymous = anonymous;
        return this;
    }
}
