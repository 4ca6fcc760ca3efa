package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamPlaceErrorPrintListener implements Response.ErrorListener {

    final RoamPlaceActivity activity;

    RoamPlaceErrorPrintListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only printed to the stack trace output; the screen is unchanged.
        error.printStackTrace();
    }
}
