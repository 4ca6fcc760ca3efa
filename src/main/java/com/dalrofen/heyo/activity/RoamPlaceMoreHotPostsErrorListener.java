/*
 * Error side of RoamPlaceActivity's hot-posts load-more request. The success listener calls
 * setFooterVisible(false); this one does not, and it shows nothing.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceMoreHotPostsErrorListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceMoreHotPostsErrorListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored here: nothing is logged or shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
