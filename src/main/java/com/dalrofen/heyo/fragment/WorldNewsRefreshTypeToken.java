/*
 * Gson type token for the world refresh reply, a RspMsg wrapping an ArrayList of PostNews.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class WorldNewsRefreshTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
    final WorldNewsRefreshListener listener;

    WorldNewsRefreshTypeToken(final WorldNewsRefreshListener li) {
        this.listener = li;
    }
}
