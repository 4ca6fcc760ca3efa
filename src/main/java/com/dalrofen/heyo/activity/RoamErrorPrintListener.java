/*
 * Error callback for roam requests that only prints the Volley error's stack trace to standard
 * error.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RoamErrorPrintListener implements Response.ErrorListener {

    final RoamActivity activity;

    RoamErrorPrintListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
