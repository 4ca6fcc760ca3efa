/*
 * Handles a failed posts request by doing nothing, so the fragment's views and adapters stay
 * exactly as they were.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyPostsErrorListener implements Response.ErrorListener {

    final NearbyFragment fragment;

    NearbyPostsErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // errors are ignored
    }
}
