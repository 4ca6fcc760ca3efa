/*
 * Error callback for the report request; failures are dropped with no toast, log or change, so the
 * screen stays open.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportIgnoreErrorListener implements Response.ErrorListener {

    final ReportActivity activity;

    ReportIgnoreErrorListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
