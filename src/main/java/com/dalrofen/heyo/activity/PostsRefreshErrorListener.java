/*
 * Receives Volley failures of the nearby place activity's posts refresh and takes no action on
 * them.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostsRefreshErrorListener implements Response.ErrorListener {

	final NearbyPlaceActivity activity;

	PostsRefreshErrorListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
