/*
 * Sends any click to the activity's onBackPressed, matching the behaviour of the system back
 * action.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class PhoneBindingBackClickListener implements View.OnClickListener {
    final PhoneBindingActivity activity;

    PhoneBindingBackClickListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
