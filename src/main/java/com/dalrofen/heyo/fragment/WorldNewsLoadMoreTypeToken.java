/*
 * Gson type token for the world load-more reply, a RspMsg wrapping an ArrayList of PostNews.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class WorldNewsLoadMoreTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
    final WorldNewsLoadMoreListener listener;

    WorldNewsLoadMoreTypeToken(final WorldNewsLoadMoreListener li) {
        this.listener = li;
    }
}
