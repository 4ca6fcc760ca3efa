package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load-more hides the footer, so the load-more check can fire again, and prints the
 * stack trace.
 */
class WorldNewsLoadMoreErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldNewsLoadMoreErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.postAdapter.setFooterVisible(false);
        volleyError.printStackTrace();
    }
}
