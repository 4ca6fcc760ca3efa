/*
 * Click handler that makes the roam screen's back control act like the system Back button.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class RoamBackClickListener implements View.OnClickListener {

    final RoamActivity activity;

    RoamBackClickListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
