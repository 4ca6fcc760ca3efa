package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load-more hides the footer, so the load-more check can fire again.
 */
class ExploreLoadMoreErrorListener implements Response.ErrorListener {
    final ExploreFragment fragment;

    ExploreLoadMoreErrorListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.adapter.setFooterShown(false);
    }
}
