/*
 * Serializable Gson model with a "Type" string and "Coordinates" as a list of double arrays, one
 * nesting level less than Area, which holds a list of 2-D arrays.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoPoints implements Serializable {
    @Expose
    @SerializedName("Coordinates")
    private List<double[]> mCoordinates;
    @Expose
    @SerializedName("Type")
    private String mType;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<double[]> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<double[]> coordinates) {
        mCoordinates = coordinates;
    }
}
