/*
 * Volley error callback created with a NearbyPlaceActivity. It reads nothing from the activity,
 * and the activity's views are never touched.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyNewsErrorListener implements Response.ErrorListener {

	final NearbyPlaceActivity activity;

	NearbyNewsErrorListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

		// Only a stack trace is printed. The user sees no message.
		volleyError.printStackTrace();
	}
}
