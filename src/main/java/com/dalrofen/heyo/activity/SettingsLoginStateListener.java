/*
 * Volley success callback for the settings screen that ignores the response body and shows either
 * the login or the logout button, based on the login state read from Prefs.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.util.Prefs;

class SettingsLoginStateListener implements Response.Listener<String> {

    final SettingsActivity activity;

    SettingsLoginStateListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        // Exactly one of the two buttons is visible after each response, and the hidden one is
        // GONE, so it takes no layout space.
        if (Prefs.isLoggedIn(activity)) {
            activity.loginButton.setVisibility(View.GONE);
            activity.logoutButton.setVisibility(View.VISIBLE);
        } else {
            activity.loginButton.setVisibility(View.VISIBLE);
            activity.logoutButton.setVisibility(View.GONE);
        }
    }
}
