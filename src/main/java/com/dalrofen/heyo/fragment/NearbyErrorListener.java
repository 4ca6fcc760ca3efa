package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the nearby request; the handler does nothing with the error.
 */
class NearbyErrorListener implements Response.ErrorListener {
    final NearbyFragment fragment;

    NearbyErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
