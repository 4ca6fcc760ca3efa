/*
 * Holds the SettingsActivity it was made for but does not use it. A failed logout leaves the login
 * and logout buttons as they were.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors on this request are ignored, and the screen is left unchanged.
 */
class SettingsLogoutErrorListener implements Response.ErrorListener {

    final SettingsActivity activity;

    SettingsLogoutErrorListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
