package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the set-base-camp request; the handler does nothing with the error.
 */
class NearbyCampErrorListener implements Response.ErrorListener {
    final NearbyFragment fragment;

    NearbyCampErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
