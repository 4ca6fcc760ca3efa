/*
 * Sends a click on the nearby place screen's view to the activity's onBackPressed, so it acts like
 * pressing back.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class NearbyPlaceBackClickListener implements View.OnClickListener {

	final NearbyPlaceActivity activity;

	NearbyPlaceBackClickListener(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onBackPressed();
	}
}
