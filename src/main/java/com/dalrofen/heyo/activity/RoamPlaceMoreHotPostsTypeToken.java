/*
 * Gson type token made per response by RoamPlaceMoreHotPostsListener. The held listener is
 * assigned, but getType does not read it.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Subclass keeps RspMsg<ArrayList<PostNews>> for Gson, so data holds PostNews items.
 */
class RoamPlaceMoreHotPostsTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {

    final RoamPlaceMoreHotPostsListener listener;

    RoamPlaceMoreHotPostsTypeToken(RoamPlaceMoreHotPostsListener listener) {
        this.listener = listener;
    }
}
