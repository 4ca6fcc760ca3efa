package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Load-more errors are ignored here, and no view state changes.
 */
class ExploreLoadMoreErrorListener implements Response.ErrorListener {
    final ExploreFragment fragment;

    ExploreLoadMoreErrorListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
