package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed refresh stops the refresh spinner and prints the stack trace.
 */
class WorldNewsRefreshErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldNewsRefreshErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.refreshLayout.setRefreshing(false);
        volleyError.printStackTrace();
    }
}
