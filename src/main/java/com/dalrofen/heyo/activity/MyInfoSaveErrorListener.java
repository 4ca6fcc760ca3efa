/*
 * Volley error callback created with a MyInfoActivity. A failed request leaves that screen's views
 * unchanged.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoSaveErrorListener implements Response.ErrorListener {

	final MyInfoActivity activity;

	MyInfoSaveErrorListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	/**
	 * Volley errors are dropped here, with no message, log or retry.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
