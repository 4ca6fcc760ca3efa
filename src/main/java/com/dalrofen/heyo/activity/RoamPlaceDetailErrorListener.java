/*
 * Error side of RoamPlaceActivity's place-detail request. It holds the activity but does not read
 * it, and no message reaches the user.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceDetailErrorListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceDetailErrorListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Detail request failures are only printed; title and map stay unchanged.
        error.printStackTrace();
    }
}
