/*
 * Volley failure callback for the start activity; a failed request is received and dropped without
 * changing the screen.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StartNetworkErrorListener implements Response.ErrorListener {

    final StartActivity activity;

    StartNetworkErrorListener(StartActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
