/*
 * Error callback for the location report request; it ignores the error, so a failed report changes
 * nothing on screen.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyLocationReportErrorListener implements Response.ErrorListener {
    final NearbyFragment fragment;

    NearbyLocationReportErrorListener(final NearbyFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
