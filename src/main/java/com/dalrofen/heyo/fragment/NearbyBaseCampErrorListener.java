package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed posts request stops the refresh indicator and leaves the fragment's views and adapters
 * as they were.
 */
class NearbyBaseCampErrorListener implements Response.ErrorListener {

    final NearbyFragment fragment;

    NearbyBaseCampErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
