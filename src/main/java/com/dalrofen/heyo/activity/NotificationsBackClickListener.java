/*
 * Sends any click to the activity's onBackPressed, so the view behaves the same as the system back
 * action.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class NotificationsBackClickListener implements View.OnClickListener {
    final NotificationsActivity activity;

    NotificationsBackClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
