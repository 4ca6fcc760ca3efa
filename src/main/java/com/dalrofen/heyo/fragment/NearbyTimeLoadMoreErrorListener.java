package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed next page hides the current mode's footer and leaves its list as it was.
 */
class NearbyTimeLoadMoreErrorListener implements Response.ErrorListener {

    final NearbyFragment fragment;

    NearbyTimeLoadMoreErrorListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The footer is hidden so that scrolling to the end can ask for the page again.
        if (fragment.viewMode == 0) {
            fragment.nearbyAdapter.setShowFooter(false);
        } else {
            fragment.baseCampAdapter.setShowFooter(false);
        }
    }
}
