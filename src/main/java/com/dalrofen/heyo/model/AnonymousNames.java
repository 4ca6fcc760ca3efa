/*
 * Gson model holding the "names" JSON array as a list of string lists, one inner list per nested
 * array.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnonymousNames {
    @Expose
    @SerializedName("names")
    private List<List<String>> mNames;

    public List<List<String>> getNames() {
        return mNames;
    }

    public void setNames(List<List<String>> names) {
        mNames = names;
    }
}
