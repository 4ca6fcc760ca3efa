/*
 * Reply to a nearby lookup that combines a place group, a place, one coordinate array and a list
 * of posts, each under its own capitalized JSON key.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyPlaceRsp {
    @Expose
    @SerializedName("PlaceGrp")
    private PlaceGrp mPlaceGrp;

    @Expose
    @SerializedName("Place")
    private Place mPlace;

    /**
     * A single flat array, unlike the list of arrays that NearbyPlaceRqst sends under "coord".
     */
    @Expose
    @SerializedName("Coord")
    private double[] mCoords;

    /**
     * Null, not empty, when "PostList" is absent, since this field has no initializer.
     */
    @Expose
    @SerializedName("PostList")
    private List<PostNews> mPostList;

    public PlaceGrp getPlaceGrp() {
        return mPlaceGrp;
    }

    public void setPlaceGrp(PlaceGrp placegrp) {
        mPlaceGrp = placegrp;
    }

    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        mPlace = place;
    }

    public double[] getCoords() {
        return mCoords;
    }

    public void setCoords(double[] coords) {
        mCoords = coords;
    }

    public List<PostNews> getPostList 	() {
        return mPostList;
    }

    public void setPostList(List<PostNews> posts) {
        mPostList = posts;
    }
}
