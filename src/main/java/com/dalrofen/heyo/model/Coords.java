package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 经纬度坐标 (longitude first, as everywhere in the app)
 */
public class Coords {
    @SerializedName("longitude")
    @Expose
    private double mLongitude;

    @SerializedName("latitude")
    @Expose
    private double mLatitude;

    public Coords(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
