/*
 * Describes a place group with an id, a name, visit and post counts, a description, a "Random"
 * long and a GeoPoints object; Gson decodes it, and it is Serializable for Java serialization. Its
 * "Id", "GrpName" and "Description" keys match PlaceGrp's, but its visit count is read from
 * "VisitedCnt" rather than PlaceGrp's "GrpVisited", so JSON decoded into the other class loses
 * that count.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceGroup implements Serializable {
    @Expose
    @SerializedName("Id")
    private String mGroupId;

    @Expose
    @SerializedName("GrpName")
    private String mGroupName;

    @Expose
    @SerializedName("VisitedCnt")
    private int mVisitedCnt;

    @Expose
    @SerializedName("PostsCnt")
    private int mPostedCnt;

    @Expose
    @SerializedName("Description")
    private String mDescription;

    @Expose
    @SerializedName("Random")
    private long mRandom;

    @Expose
    @SerializedName("Geo")
    private GeoPoints mGeoPoints;

    public PlaceGroup() {
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public int getVisitedCnt() {
        return mVisitedCnt;
    }

    public void setVisitedCnt(int visitedCnt) {
        mVisitedCnt = visitedCnt;
    }

    public int getPostedCnt() {
        return mPostedCnt;
    }

    public void setPostedCnt(int postedCnt) {
        mPostedCnt = postedCnt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public long getRandom() {
        return mRandom;
    }

    public void setRandom(long random) {
        mRandom = random;
    }

    public GeoPoints getGeoPoints() {
        return mGeoPoints;
    }

    public void setGeoPoints(GeoPoints geoPoints) {
        mGeoPoints = geoPoints;
    }
}
