package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed place request stops the refresh indicator and leaves the fragment's views and data as
 * they were.
 */
class NearbyPlaceErrorListener implements Response.ErrorListener {

    final NearbyFragment fragment;

    NearbyPlaceErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
