package com.dalrofen.heyo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The images list is stored as passed, not copied, so later changes through either reference show
 * in both. cover is held apart from that list.
 */
public class ImageBucket implements Serializable {

    private int bucketId;
    private String title;
    private ImageItem cover;
    private List<ImageItem> images;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
