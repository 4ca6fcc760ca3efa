/*
 * Request body holding a list of coordinate arrays and a timestamp, written by Gson under the
 * lowercase keys "coord" and "timestamp".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyPlaceRqst {
    /**
     * Each element is written as a JSON array, so a list of two arrays becomes [[a, b], [c, d]].
     */
    @Expose
    @SerializedName("coord")
    private List<double[]> mCoordinates;
    @Expose
    @SerializedName("timestamp")
    private long mTimestamp;

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public List<double[]> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<double[]> coordinates) {
        mCoordinates = coordinates;
    }
}
