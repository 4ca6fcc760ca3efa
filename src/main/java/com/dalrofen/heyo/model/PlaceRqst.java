/*
 * Request body with a group id and one coordinate array, written by Gson as "grpid" and "coord".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceRqst {
    @Expose
    @SerializedName("grpid")
    private String mPlaceGroupId;

    /**
     * A single array sent as one flat JSON array, unlike the list that NearbyPlaceRqst sends under
     * the same key.
     */
    @Expose
    @SerializedName("coord")
    private double[] mCoords;

    public PlaceRqst() {
    }

    public String getPlaceGroupId() {
        return mPlaceGroupId;
    }

    public void setPlaceGroupId(String placeGroupId) {
        mPlaceGroupId = placeGroupId;
    }

    public double[] getCoords() {
        return mCoords;
    }

    public void setCoords(double[] coords) {
        mCoords = coords;
    }
}
