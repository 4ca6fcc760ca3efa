/*
 * Error side of RoamPlaceActivity's latest-posts request. Unlike RoamPlaceLatestPostsListener, it
 * leaves the refreshLayout spinner and emptyLayout as they were.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceLatestPostsErrorListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceLatestPostsErrorListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only printed to the stack trace output; the screen is unchanged.
        error.printStackTrace();
    }
}
