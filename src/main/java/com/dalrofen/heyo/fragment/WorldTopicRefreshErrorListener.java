package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed topic refresh stops the refresh spinner and prints the stack trace.
 */
class WorldTopicRefreshErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldTopicRefreshErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.refreshLayout.setRefreshing(false);
        volleyError.printStackTrace();
    }
}
