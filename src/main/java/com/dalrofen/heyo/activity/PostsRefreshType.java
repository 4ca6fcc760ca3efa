package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Gson type of the posts list response.
 */
class PostsRefreshType extends TypeToken<RspMsg<ArrayList<PostNews>>> {

	/**
	 * getType() does not read this field; it returns the captured generic type.
	 */
	final PostsRefreshListener owner;

	PostsRefreshType(PostsRefreshListener owner) {

		this.owner = owner;
	}
}
