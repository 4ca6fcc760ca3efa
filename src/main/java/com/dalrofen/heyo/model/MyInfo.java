/*
 * Carries a user's name, gender flag, picture and score under the same JSON keys that LoginRsp
 * uses for those four fields, so one JSON object can decode into either class. The primitive
 * fields default to false and 0 when their keys are absent.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyInfo {
    @Expose
    @SerializedName("Name")
    private String mNickname;

    @Expose
    @SerializedName("Male")
    private boolean mMale;

    @Expose
    @SerializedName("Pic")
    private String mAvatar;

    @Expose
    @SerializedName("Score")
    private int mScore;

    public MyInfo() {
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
}
