/*
 * Click handler that routes any click on its view to the improve information activity's
 * onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ImproveBackClickListener implements View.OnClickListener {
    final ImproveInformationActivity activity;

    ImproveBackClickListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
