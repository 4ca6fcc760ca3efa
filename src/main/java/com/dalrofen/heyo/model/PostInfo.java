package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子结构定义，用于解释服务器返回的Json
 */
public class PostInfo implements Serializable {
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("UserId")
    @Expose
    private String mUserId;
    @SerializedName("SourceId")
    @Expose
    private String mSourceId;
    @SerializedName("SourceName")
    @Expose
    private String mSourceName;
    /**
     * Stays 0 when "SourceType" is absent from the response.
     */
    @SerializedName("SourceType")
    @Expose
    private int mSourceType;
    /**
     * PostType defines 0, 1 and 2. An absent "Type" leaves 0, which equals POST_TYPE_TEXT, so such
     * a post reads as a text post.
     */
    @SerializedName("Type")
    @Expose
    private int mType;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    @SerializedName("Url")
    @Expose
    private String mUrl;
    @SerializedName("UrlContent")
    @Expose
    private String mUrlContent;
    @SerializedName("UrlPic")
    @Expose
    private String mUrlPic;
    @SerializedName("Content")
    @Expose
    private String mContent;
    @SerializedName("Anonymous")
    @Expose
    private boolean mAnonymous;
    /**
     * The three timestamps are longs taken as sent and stay 0 when their keys are missing. Nothing
     * here converts them or checks their unit.
     */
    @SerializedName("Created")
    @Expose
    private long mCreated;
    @SerializedName("Updated")
    @Expose
    private long mUpdated;
    @SerializedName("HotTime")
    @Expose
    private long mHotTime;
    /**
     * Up, down and reply counts come straight from the server and are never recomputed here.
     */
    @SerializedName("Up")
    @Expose
    private int mUp;
    @SerializedName("Down")
    @Expose
    private int mDown;
    @SerializedName("Reply")
    @Expose
    private int mReply;
    /**
     * Gson fills this from a JSON number array. It stays null when "Coord" is absent, and its
     * length is not checked.
     */
    @SerializedName("Coord")
    @Expose
    private double[] mCoords;
    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer. A response
     * without "Pics" therefore yields an empty list rather than null.
     */
    @SerializedName("Pics")
    @Expose
    private List<String> mPics = new ArrayList<String>();

    @SerializedName("Figure")
    @Expose
    private String mFigure;

    /**
     * The JSON key "IsShowInTopic" is separate from the accessor names, so renaming one does not
     * rename the other.
     */
    @SerializedName("IsShowInTopic")
    @Expose
    private boolean mShowInTopic;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return mId;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 
     * @param title
     *     The Title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 
     * @return
     *     The type
     */
    public int getType() {
        return mType;
    }

    /**
     * 
     * @param type
     *     The Type
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 
     * @param url
     *     The Url
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * 
     * @return
     *     The urlContent
     */
    public String getUrlContent() {
        return mUrlContent;
    }

    /**
     * 
     * @param urlContent
     *     The UrlContent
     */
    public void setUrlContent(String urlContent) {
        this.mUrlContent = urlContent;
    }

    /**
     * 
     * @return
     *     The urlpic
     */
    public String getUrlPic() {
        return mUrlPic;
    }

    /**
     * 
     * @param urlPic
     *     The UrlPic
     */
    public void setUrlPic(String urlPic) {
        this.mUrlPic = urlPic;
    }

    /**
     * 
     * @return
     *     The content
     */
    public String getContent() {
        return mContent;
    }

    /**
     * 
     * @param content
     *     The Content
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 
     * @param userId
     *     The UserId
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * 
     * @return
     *     The created
     */
    public long getCreated() {
        return mCreated;
    }

    /**
     * 
     * @param created
     *     The Created
     */
    public void setCreated(long created) {
        this.mCreated = created;
    }

    /**
     *
     * @return
     * The updated
     */
    public long getUpdated() {
        return mUpdated;
    }

    /**
     *
     * @param updated
     * The Updated
     */
    public void setUpdated(long updated) {
        this.mUpdated = updated;
    }

    /**
     * 
     * @return
     *     The up
     */
    public int getUp() {
        return mUp;
    }

    /**
     * 
     * @param up
     *     The Up
     */
    public void setUp(int up) {
        this.mUp = up;
    }

    /**
     * 
     * @return
     *     The down
     */
    public int getDown() {
        return mDown;
    }

    /**
     * 
     * @param down
     *     The Down
     */
    public void setDown(int down) {
        this.mDown = down;
    }

    /**
     * 
     * @return
     *     The coord
     */
    public double[] getCoord() {
        // Returns the stored array itself, so changes made by the caller alter this post.
        return mCoords;
    }

    /**
     * 
     * @param coord
     *     The Coord
     */
    public void setCoord(double[] coord) {
        this.mCoords = coord;
    }

    /**
     * 
     * @return
     *     The pics
     */
    public List<String> getPics() {
        // Returns the live list, so additions or removals by the caller change this post.
        return mPics;
    }

    /**
     * 
     * @param pic
     *     The Pics
     */
    public void setPics(List<String> pic) {
        // Stores the given list as is, including null, which replaces the empty default.
        this.mPics = pic;
    }

    /**
     * 
     * @return
     *     The sourceType
     */
    public int getSourceType() {
        return mSourceType;
    }

    /**
     * 
     * @param sourceType
     *     The sourceType
     */
    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    /**
     * 
     * @return
     *     The sourceId
     */
    public String getSourceId() {
        return mSourceId;
    }

    /**
     * 
     * @param sourceId
     *     The SourceId
     */
    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    /**
     * 
     * @return
     *     The sourceName
     */
    public String getSourceName() {
        return mSourceName;
    }

    /**
     *
     * @param sourcename
     * The sourceName
     */
    public void setSourceName(String sourcename) {
        this.mSourceName = sourcename;
    }

    /**
     * 
     * @return
     *     The hotTime
     */
    public long getHotTime() {
        return mHotTime;
    }

    /**
     * 
     * @param hotTime
     *     The HotTime
     */
    public void setHotTime(long hotTime) {
        this.mHotTime = hotTime;
    }

    /**
     *
     * @return
     * The reply
     */
    public int getReply() {
        return mReply;
    }

    /**
     *
     * @param reply
     * The Reply
     */
    public void setReply(int reply) {
        this.mReply = reply;
    }

    /**
     * @return
     *     是否在主题之中显示该帖子
     */
    public boolean isShowInTopic() {
        return mShowInTopic;
    }

    /**
     *
     * @param showInTopic
     *     是否在主题之中显示该帖子
     */
    public void setShowInTopic(boolean showInTopic) {
        this.mShowInTopic = showInTopic;
    }


    /**
     * @return
     *     是否是匿名发送
     */
    public boolean isAnonymous() {
        return mAnonymous;
    }

    /**
     *
     * @param anonymous
     *     是否是匿名发送
     */
    public void setAnonymous(boolean anonymous) {
        this.mAnonymous = anonymous;
    }

    /**
     * @return
     *     The figure
     */
    public String getFigure() {
        return mFigure;
    }

    /**
     *
     * @param figure
     *     The Figure
     */
    public void setFigure(String figure) {
        this.mFigure = figure;
    }
}
