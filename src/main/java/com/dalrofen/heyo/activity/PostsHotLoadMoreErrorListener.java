/*
 * Handles a failed load-more request for NearbyPlaceActivity's hot posts. It hides the adapter's
 * loading footer and shows the load_failure toast; nothing is retried or logged, and the posts
 * already in the list stay.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class PostsHotLoadMoreErrorListener implements Response.ErrorListener {

	final NearbyPlaceActivity activity;

	PostsHotLoadMoreErrorListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	/**
	 * Clears the loading-more state, as the success listener does, and tells the user the load
	 * failed.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {

		activity.adapter.setFooterVisible(false);
		ToastUtil.show(activity, R.string.load_failure);
	}
}
