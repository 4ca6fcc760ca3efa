/*
 * Parses a load-more page of NearbyPlaceActivity's hot posts into RspMsg<ArrayList<PostNews>>.
 * When the page carries no error, it appends the posts to the activity's adapter and
 * smooth-scrolls to the first new row. It reads and changes the activity's adapter and
 * recyclerView fields, so it runs on the thread Volley delivers responses to.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PostsHotLoadMoreListener implements Response.Listener<String> {

	final NearbyPlaceActivity activity;

	PostsHotLoadMoreListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		// Cleared before parsing, so an error payload still ends the loading-more state.
		activity.adapter.setFooterVisible(false);
		Type type = new PostsHotLoadMoreType(this).getType();
		// A null error counts as success, and getData is then expected to be non-null because
		// size() and isEmpty() are called on it.
		RspMsg<ArrayList<PostNews>> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			activity.adapter.appendItems(msg.getData());
			// 更新view的变化
			int startPosition = activity.adapter.getItemCount() - msg.getData().size();
			// With 30 items after adding 10, startPosition is 30 - 10 = 20.
			// An empty page leaves the list where it is: scrolling past its end would ask for the
			// next page again.
			if (!msg.getData().isEmpty()) {
				activity.recyclerView.smoothScrollToPosition(startPosition);
			}
		}
	}
}
