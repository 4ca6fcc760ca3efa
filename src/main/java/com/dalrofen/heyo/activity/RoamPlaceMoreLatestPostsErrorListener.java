/*
 * Error side of RoamPlaceActivity's latest-posts load-more request. Like its hot-posts twin, it
 * leaves the loading footer as it is and shows nothing.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceMoreLatestPostsErrorListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceMoreLatestPostsErrorListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored here: nothing is logged or shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
