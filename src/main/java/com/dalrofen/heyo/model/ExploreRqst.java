/*
 * Request body with a page number under "page" and a coordinate array under "coord"; page is an
 * int, so it is sent as 0 until set.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExploreRqst {
    @Expose
    @SerializedName("page")
    private int mPage;

    @Expose
    @SerializedName("coord")
    private double[] mCoords;

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public double[] getCoords() {
        return mCoords;
    }

    public void setCoords(double[] coords) {
        mCoords = coords;
    }
}
