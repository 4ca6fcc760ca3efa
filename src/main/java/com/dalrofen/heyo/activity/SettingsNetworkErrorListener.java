/*
 * Volley failure callback for the settings activity; a failed request is received and dropped
 * without changing the screen.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingsNetworkErrorListener implements Response.ErrorListener {

    final SettingsActivity activity;

    SettingsNetworkErrorListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
