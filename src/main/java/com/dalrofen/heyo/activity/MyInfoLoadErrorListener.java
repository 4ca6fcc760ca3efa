/*
 * Receives Volley failures for the my-info activity and ignores them, so its views keep what they
 * showed.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoLoadErrorListener implements Response.ErrorListener {

	final MyInfoActivity activity;

	MyInfoLoadErrorListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
