/*
 * Gson type token made per response by RoamPlaceHotPostsListener. The constructor sets the
 * listener field, but the Type returned by getType does not depend on it.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Subclass keeps RspMsg<ArrayList<PostNews>> for Gson, so data holds PostNews items.
 */
class RoamPlaceHotPostsTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {

    final RoamPlaceHotPostsListener listener;

    RoamPlaceHotPostsTypeToken(RoamPlaceHotPostsListener listener) {
        this.listener = listener;
    }
}
