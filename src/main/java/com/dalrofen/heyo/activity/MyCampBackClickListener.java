/*
 * Sends a click on the camp screen's view to the activity's onBackPressed, so it acts like
 * pressing back.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class MyCampBackClickListener implements View.OnClickListener {

	final MyCampActivity activity;

	MyCampBackClickListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onBackPressed();
	}
}
