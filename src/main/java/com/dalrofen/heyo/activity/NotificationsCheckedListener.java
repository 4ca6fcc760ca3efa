/*
 * Saves the switch's new checked state straight into Prefs as the nearby-post notification setting
 * on every change, with no confirm step.
 */
package com.dalrofen.heyo.activity;

import android.widget.CompoundButton;

import com.dalrofen.heyo.util.Prefs;

class NotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationsActivity activity;

    NotificationsCheckedListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Prefs.setNotifyNearbyPost(activity, isChecked);
    }
}
