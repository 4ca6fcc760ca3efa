package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed refresh only prints the stack trace. No view state changes here.
 */
class WorldNewsRefreshErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldNewsRefreshErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
