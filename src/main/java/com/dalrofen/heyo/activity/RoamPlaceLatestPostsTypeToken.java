/*
 * Gives Gson the full generic type RspMsg<ArrayList<PostNews>> so it can rebuild a list of posts.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class RoamPlaceLatestPostsTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
}
