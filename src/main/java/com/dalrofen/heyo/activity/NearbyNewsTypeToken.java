/*
 * Gson type token that captures the generic type RspMsg<ArrayList<PostNews>>, so getType() can
 * drive parsing of a list reply.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class NearbyNewsTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
    final NearbyNewsResponseListener parent;

    NearbyNewsTypeToken(NearbyNewsResponseListener parent) {
        this.parent = parent;
    }
}
