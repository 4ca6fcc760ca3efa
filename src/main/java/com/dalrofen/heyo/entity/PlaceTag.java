package com.dalrofen.heyo.entity;

import java.io.Serializable;

/**
 * Serializable label with a rank; a Topic holds one primary tag plus a list of them.
 */
public class PlaceTag implements Serializable {

    private int rank;
    private String label;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
