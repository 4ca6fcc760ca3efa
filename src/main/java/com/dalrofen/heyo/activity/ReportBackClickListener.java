/*
 * Click handler that makes the report screen's back control act like the system Back button.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ReportBackClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportBackClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
