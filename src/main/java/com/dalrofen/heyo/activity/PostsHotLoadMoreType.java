/*
 * Captures RspMsg<ArrayList<PostNews>> as a runtime Type. PostsHotLoadMoreListener makes one for
 * each response and hands only getType() to Gson's fromJson.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Gson type of the posts list response.
 */
class PostsHotLoadMoreType extends TypeToken<RspMsg<ArrayList<PostNews>>> {

	/**
	 * getType() does not read this field; it returns the captured generic type.
	 */
	final PostsHotLoadMoreListener owner;

	PostsHotLoadMoreType(PostsHotLoadMoreListener owner) {

		this.owner = owner;
	}
}
