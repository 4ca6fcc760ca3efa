/*
 * Holds a place group's id, name, visit count, up and down totals and description, either decoded
 * by Gson or built directly with the six-argument constructor. Gson uses the no-argument
 * constructor and leaves absent keys at null or 0. All field types are String or int, so Java
 * serialization needs nothing further.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//与地区组 进行交互的协议
public class PlaceGrp implements Serializable {

    @Expose
    @SerializedName("Id")   //组id
    private String mId;

    @Expose
    @SerializedName("GrpName")  //组名字
    private String mGrpName;

    @Expose
    @SerializedName("GrpVisited")  //组浏览的数量
    private int mGrpVisited;

    @Expose
    @SerializedName("TotalUp")  //总共顶的数量
    private int mTotalUp;

    @Expose
    @SerializedName("TotalDown")     //总共踩的数量
    private int mTotalDown;

    @Expose
    @SerializedName("Description")   //组描述
    private String mDescription;

    public PlaceGrp() {
    }

    /**
     * The parameter order is id, name, visits, up, down, description; swapping the int arguments
     * still compiles but fills the wrong fields, e.g. (id, name, 5, 2, 1, d) gives 5 visits, 2 up
     * and 1 down.
     */
    public PlaceGrp(String id, String grpName, int grpVisited, int totalUp, int totalDown, String description) {
        mId = id;
        mGrpName = grpName;
        mGrpVisited = grpVisited;
        mTotalUp = totalUp;
        mTotalDown = totalDown;
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getGrpName() {
        return mGrpName;
    }

    public void setGrpName(String grpName) {
        this.mGrpName = grpName;
    }

    public int getGrpVisited() {
        return mGrpVisited;
    }

    public void setGrpVisited(int grpVisited) {
        this.mGrpVisited = grpVisited;
    }

    public int getTotalUp() {
        return mTotalUp;
    }

    public void setTotalUp(int totalUp) {
        this.mTotalUp = totalUp;
    }

    public int getTotalDown() {
        return mTotalDown;
    }

    public void setTotalDown(int totalDown) {
        this.mTotalDown = totalDown;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }


}
