/*
 * Click handler that routes any click on its view to the gender choose activity's onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class GenderChooseBackClickListener implements View.OnClickListener {
    final GenderChooseActivity activity;

    GenderChooseBackClickListener(GenderChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
