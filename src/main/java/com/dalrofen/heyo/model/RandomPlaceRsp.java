/*
 * Response holding one Place and its PlaceGrp, read from the "Place" and "PlaceGrp" keys; either
 * stays null when its key is absent or null in the JSON.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 随机获取球友圈的返回
 */
public class RandomPlaceRsp {
    @SerializedName("Place")
    @Expose
    private Place mPlace;

    @SerializedName("PlaceGrp")
    @Expose
    private PlaceGrp mPlaceGrp;

    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        this.mPlace = place;
    }

    public PlaceGrp getPlaceGrp() {
        return mPlaceGrp;
    }

    public void setPlaceGrp(PlaceGrp placeGrp) {
        this.mPlaceGrp = placeGrp;
    }
}
