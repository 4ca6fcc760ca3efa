/*
 * Click handler that makes the place screen's back control act like the system Back button.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class RoamPlaceBackClickListener implements View.OnClickListener {

    final RoamPlaceActivity activity;

    RoamPlaceBackClickListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
