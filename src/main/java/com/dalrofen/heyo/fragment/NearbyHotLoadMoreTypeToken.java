/*
 * Subclassing TypeToken records RspMsg<ArrayList<PostNews>> so Gson can read a post page together
 * with its error field.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class NearbyHotLoadMoreTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {

    final NearbyHotLoadMoreListener owner;

    NearbyHotLoadMoreTypeToken(NearbyHotLoadMoreListener owner) {
        this.owner = owner;
    }
}
