/*
 * Holds the fields of a login reply, filled by Gson from JSON and read back through plain getters
 * and setters. Each field carries @SerializedName for its JSON key and @Expose, so it still takes
 * part when the Gson instance is set to skip fields without @Expose. There is no validation and no
 * shared state: every setter just replaces its field, and an absent key leaves the Java default in
 * place.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginRsp {
    @Expose
    @SerializedName("Id")
    private String mUid;

    @Expose
    @SerializedName("Name")
    private String mNickname;

    /**
     * Primitive, so a reply without the "Male" key reads as false rather than as unknown.
     */
    @Expose
    @SerializedName("Male")
    private boolean mMale;

    @Expose
    @SerializedName("Pic")
    private String mAvatar;

    /**
     * Stays 0 when "Score" is absent, which looks the same as a real score of zero.
     */
    @Expose
    @SerializedName("Score")
    private int mScore;

    @Expose
    @SerializedName("CID")
    private String mCID;

    @Expose
    @SerializedName("BaseCampPlaceId")
    private String mCampPlaceId;

    @Expose
    @SerializedName("BaseCampPlaceName")
    private String mCampPlaceName;

    @Expose
    @SerializedName("BaseCampGrpId")
    private String mCampPlaceGroupId;

    @Expose
    @SerializedName("BaseCampGrpName")
    private String mCampPlaceGroupName;

    /**
     * Each list entry is a two-level array; for example "Area": [[[1.0, 2.0], [3.0, 4.0]]] yields
     * a list of one element whose [1][0] is 3.0.
     */
    @Expose
    @SerializedName("Area")
    private List<double[][]> mCoordinates;

    public LoginRsp() {
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public boolean isMale() {
        return mMale;
    }

    public void setMale(boolean male) {
        mMale = male;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public String getCID() {
        return mCID;
    }

    public void setCID(String CID) {
        mCID = CID;
    }

    public String getCampPlaceId() {
        return mCampPlaceId;
    }

    public void setCampPlaceId(String campPlaceId) {
        mCampPlaceId = campPlaceId;
    }

    public String getCampPlaceName() {
        return mCampPlaceName;
    }

    public void setCampPlaceName(String campPlaceName) {
        mCampPlaceName = campPlaceName;
    }

    public String getCampPlaceGroupId() {
        return mCampPlaceGroupId;
    }

    public void setCampPlaceGroupId(String campPlaceGroupId) {
        mCampPlaceGroupId = campPlaceGroupId;
    }

    public String getCampPlaceGroupName() {
        return mCampPlaceGroupName;
    }

    public void setCampPlaceGroupName(String campPlaceGroupName) {
        mCampPlaceGroupName = campPlaceGroupName;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it or its arrays show up in this
     * object.
     */
    public List<double[][]> getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(List<double[][]> coordinates) {
        mCoordinates = coordinates;
    }
}
