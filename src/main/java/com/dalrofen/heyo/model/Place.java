/*
 * Describes a single place as Gson decodes it: its id, the id of its group, an Area, two counts, a
 * name and a "Random" long. It implements Serializable so instances can go through Java
 * serialization, which also requires a non-null Area value to be of a serializable type.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Place implements Serializable {
    @Expose
    @SerializedName("Id")
    private String mId;

    /**
     * Stored as a plain string, with no object link to a group.
     */
    @Expose
    @SerializedName("GrpId")
    private String mGrpId;

    @Expose
    @SerializedName("Area")
    private Area mArea;

    /**
     * Both counts are ints read as given; absent keys leave 0.
     */
    @Expose
    @SerializedName("UserCnt")
    private int mUserCnt;

    @Expose
    @SerializedName("PostsCnt")
    private int mPostsCnt;

    @Expose
    @SerializedName("PlaceName")
    private String mPlaceName;

    @Expose
    @SerializedName("Random")
    private long mRandom;

    public Place() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getGrpId() {
        return mGrpId;
    }

    public void setGrpId(String grpId) {
        this.mGrpId = grpId;
    }

    public Area getArea() {
        return mArea;
    }

    public void setArea(Area mArea) {
        this.mArea = mArea;
    }

    public int getUserCnt() {
        return mUserCnt;
    }

    public void setUserCnt(int mUserCnt) {
        this.mUserCnt = mUserCnt;
    }

    public int getPostsCnt() {
        return mPostsCnt;
    }

    public void setPostsCnt(int mPostsCnt) {
        this.mPostsCnt = mPostsCnt;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public void setPlaceName(String mPlaceName) {
        this.mPlaceName = mPlaceName;
    }

    public long getRandom() {
        return mRandom;
    }

    public void setRandom(long mRandom) {
        this.mRandom = mRandom;
    }
}
