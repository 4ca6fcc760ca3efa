/*
 * Error side of RoamPlaceActivity's hot-posts request. Unlike RoamPlaceHotPostsListener, it does
 * not call setRefreshing(false) on the activity's refreshLayout.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceHotPostsErrorListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceHotPostsErrorListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored here: nothing is logged or shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
