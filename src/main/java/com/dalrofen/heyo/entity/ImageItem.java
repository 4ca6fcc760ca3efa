package com.dalrofen.heyo.entity;

import java.io.Serializable;

/**
 * Serializable image with its media id and file path; an ImageBucket holds one cover image plus a
 * list of them.
 */
public class ImageItem implements Serializable {

    private int id;
    private String path;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
