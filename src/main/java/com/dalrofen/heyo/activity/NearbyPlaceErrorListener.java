/*
 * Handles Volley failures for the nearby place activity by printing the error's stack trace and
 * nothing more.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyPlaceErrorListener implements Response.ErrorListener {
    final NearbyPlaceActivity activity;

    NearbyPlaceErrorListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
