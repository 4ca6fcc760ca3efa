/*
 * Gson model of a reply holding a Place under "Place", a PlaceGroup under "PlaceGrp" and a double
 * array under "Coor"; each of the three is null when its key is missing.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorrectPlaceRsp {
    @Expose
    @SerializedName("Place")
    private Place mPlace;
    @Expose
    @SerializedName("PlaceGrp")
    private PlaceGroup mPlaceGroup;
    /**
     * The key is "Coor", not the "coord" used by the request models.
     */
    @Expose
    @SerializedName("Coor")
    private double[] mLocation;

    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        mPlace = place;
    }

    public PlaceGroup getPlaceGroup() {
        return mPlaceGroup;
    }

    public void setPlaceGroup(PlaceGroup placeGroup) {
        mPlaceGroup = placeGroup;
    }

    public double[] getLocation() {
        return mLocation;
    }

    public void setLocation(double[] location) {
        mLocation = location;
    }
}
