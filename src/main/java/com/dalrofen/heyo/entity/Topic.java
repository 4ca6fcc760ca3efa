package com.dalrofen.heyo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The tags list is stored as passed, not copied, so later changes through either reference show in
 * both. primaryTag is held apart from that list.
 */
public class Topic implements Serializable {

    private int level;
    private String title;
    private PlaceTag primaryTag;
    private List<PlaceTag> tags;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrimaryTag(PlaceTag primaryTag) {
        this.primaryTag = primaryTag;
    }

    public List<PlaceTag> getTags() {
        return tags;
    }

    public void setTags(List<PlaceTag> tags) {
        this.tags = tags;
    }
}
