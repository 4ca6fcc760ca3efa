package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * It captures RspMsg<ArrayList<PostNews>> as a TypeToken, so Gson builds a typed list of posts
 * rather than generic maps.
 */
class PostListRspType extends TypeToken<RspMsg<ArrayList<PostNews>>> {

    final PostListResponseListener listener;

    PostListRspType(PostListResponseListener listener) {
        super();
        this.listener = listener;
    }
}
