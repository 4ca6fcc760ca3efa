/*
 * Click handler that routes any click on its view to the feedback activity's onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
