/*
 * Subclassing TypeToken keeps the full generic type, RspMsg of ArrayList of PostNews, so Gson can
 * parse a refreshed list of posts.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Gson type of the posts list response.
 */
class PostsRefreshResponseType extends TypeToken<RspMsg<ArrayList<PostNews>>> {

	final PostsRefreshResponseListener owner;

	PostsRefreshResponseType(PostsRefreshResponseListener owner) {

		this.owner = owner;
	}
}
