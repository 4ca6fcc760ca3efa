/*
 * Gson model that only unwraps the "PlaceGrp" object into a PlaceGroup, null when the key is
 * missing.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExploreWrapper {
    @Expose
    @SerializedName("PlaceGrp")
    private PlaceGroup mPlaceGroup;

    public PlaceGroup getPlaceGroup() {
        return mPlaceGroup;
    }

    public void setPlaceGroup(PlaceGroup placeGroup) {
        mPlaceGroup = placeGroup;
    }
}
