/*
 * Click handler that makes its view act like the system Back key on the scanning activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ScanningBackClickListener implements View.OnClickListener {

    final ScanningActivity activity;

    ScanningBackClickListener(ScanningActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
