package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed load-more only prints the stack trace. No view state changes here.
 */
class WorldNewsLoadMoreErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldNewsLoadMoreErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
