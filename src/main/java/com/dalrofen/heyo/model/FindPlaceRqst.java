/*
 * Request body sending a list of coordinate arrays under the short key "cos", one double array per
 * entry.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPlaceRqst {
    @Expose
    @SerializedName("cos")
    private List<double[]> mCoordinates;

    public List<double[]> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<double[]> coordinates) {
        mCoordinates = coordinates;
    }
}
