/*
 * Sends any click to the activity's onBackPressed, matching the behaviour of the system back
 * action.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class PlaceGroupBackClickListener implements View.OnClickListener {
    final PlaceGroupActivity activity;

    PlaceGroupBackClickListener(PlaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
