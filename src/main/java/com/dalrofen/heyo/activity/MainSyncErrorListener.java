/*
 * Error side of a MainActivity Volley request; the empty body drops every failure without logging,
 * retrying or touching the UI.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainSyncErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    MainSyncErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
