/*
 * Request body for publishing a post, written by Gson under lowercase keys. It carries a source
 * type code and source id, a coordinate array, an anonymity flag, a type code, the text, three
 * url-related strings, a list of picture strings and a figure string. The int codes go out as raw
 * numbers; the class does not check them against any set of constants.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsPostRqst {
    /**
     * Sent as a plain int; PostCategory holds int constants, but nothing here ties this field to
     * them.
     */
    @Expose
    @SerializedName("sourcetype")
    private int mSourceType;

    @Expose
    @SerializedName("sourceid")
    private String mSourceId;

    /**
     * The Java name mLocation differs from the JSON key "coord", so searching the code by key
     * finds only the annotation.
     */
    @Expose
    @SerializedName("coord")
    private double[] mLocation;

    /**
     * Primitive, so it is always written, as false unless set.
     */
    @Expose
    @SerializedName("anonymous")
    private boolean mAnonymous;

    @Expose
    @SerializedName("type")
    private int mType;

    @Expose
    @SerializedName("content")
    private String mContent;

    /**
     * Null strings and lists are written or left out according to the Gson instance's null
     * handling, which by default omits them.
     */
    @Expose
    @SerializedName("url")
    private String mUrl;

    @Expose
    @SerializedName("urlcontent")
    private String mUrlContent;

    @Expose
    @SerializedName("urlpic")
    private String mUrlPicture;

    @Expose
    @SerializedName("pics")
    private List<String> mPics;

    @Expose
    @SerializedName("figure")
    private String mFigure;

    public NewsPostRqst() {
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrlContent() {
        return mUrlContent;
    }

    public void setUrlContent(String urlContent) {
        mUrlContent = urlContent;
    }

    public String getUrlPicture() {
        return mUrlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        mUrlPicture = urlPicture;
    }

    public List<String> getPics() {
        return mPics;
    }

    public void setPics(List<String> pics) {
        mPics = pics;
    }

    public String getFigure() {
        return mFigure;
    }

    public void setFigure(String figure) {
        mFigure = figure;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public double[] getLocation() {
        return mLocation;
    }

    public void setLocation(double[] location) {
        mLocation = location;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }
}
