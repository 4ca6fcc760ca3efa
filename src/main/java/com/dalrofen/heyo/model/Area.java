/*
 * Serializable Gson model of an area: a "Type" string and "Coordinates", a list of 2-D double
 * arrays. NearbyResponseListener takes the first entry as its map path, so the list must not be
 * empty there.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {
    @Expose
    @SerializedName("Coordinates")
    private List<double[][]> mCoordinates;
    @Expose
    @SerializedName("Type")
    private String mType;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<double[][]> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<double[][]> coordinates) {
        mCoordinates = coordinates;
    }
}
