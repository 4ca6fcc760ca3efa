/*
 * Sends a click on the agreement screen's view to the activity's onBackPressed, so it acts like
 * pressing back.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class AgreementBackClickListener implements View.OnClickListener {

	final AgreementActivity activity;

	AgreementBackClickListener(AgreementActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.onBackPressed();
	}
}
