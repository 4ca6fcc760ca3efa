/*
 * Gives Gson the full generic type RspMsg<ArrayList<PostNews>> for the topic's post list.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class TopicNewsTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
}
