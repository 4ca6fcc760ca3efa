/*
 * Request body naming a place group by id, plus a timestamp, written by Gson as "grpid" and
 * "timestamp".
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceNewsRqst {
    //-----------------------------------地区组新闻---------------------------------------
    @Expose
    @SerializedName("grpid")
    private String mGrpId;

    /**
     * Primitive long, so an unset instance sends 0.
     */
    @Expose
    @SerializedName("timestamp")
    private long mTimestamp;

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getGrpId() {
        return mGrpId;
    }

    public void setGrpId(String grpId) {
        mGrpId = grpId;
    }
}
