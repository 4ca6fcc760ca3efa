/*
 * Stops the refresh indicator as soon as any reply arrives, then parses the posts list. On success
 * it shows the empty layout only when the list has no items, and replaces the adapter's items with
 * the list.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PostsRefreshResponseListener implements Response.Listener<String> {

	final NearbyPlaceActivity activity;

	PostsRefreshResponseListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		// Because this runs before parsing, an error reply also stops the indicator.
		activity.refreshLayout.setRefreshing(false);
		Type type = new PostsRefreshResponseType(this).getType();
		RspMsg<ArrayList<PostNews>> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			activity.emptyLayout.setVisibility(msg.getData().size() > 0 ? View.GONE : View.VISIBLE);
			activity.adapter.setItems(msg.getData());
		}
	}
}
