/*
 * Volley error callback created with a MyCampActivity. It reads nothing from the activity, and the
 * activity's views are never touched.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyCampPlaceErrorListener implements Response.ErrorListener {

	final MyCampActivity activity;

	MyCampPlaceErrorListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

		// Only a stack trace is printed. The user sees no message.
		volleyError.printStackTrace();
	}
}
