package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyPlaceErrorListener implements Response.ErrorListener {

	final NearbyPlaceActivity activity;

	NearbyPlaceErrorListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	/**
	 * Volley errors are dropped here, with no message, log or retry.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
