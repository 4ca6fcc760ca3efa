/*
 * Sends a click on the my-info screen's view to the activity's onBackPressed, so it acts like
 * pressing back.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class MyInfoBackClickListener implements View.OnClickListener {

	final MyInfoActivity activity;

	MyInfoBackClickListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onBackPressed();
	}
}
