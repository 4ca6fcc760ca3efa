package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request stops the refresh indicator and leaves the fragment's views and adapters as
 * they were.
 */
class NearbyRefreshErrorListener implements Response.ErrorListener {

    final NearbyFragment fragment;

    NearbyRefreshErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
