/*
 * Error callback for the explore refresh request; it ignores the error and leaves the refresh
 * spinner and the list untouched.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExploreRefreshErrorListener implements Response.ErrorListener {
    final ExploreFragment fragment;

    ExploreRefreshErrorListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
