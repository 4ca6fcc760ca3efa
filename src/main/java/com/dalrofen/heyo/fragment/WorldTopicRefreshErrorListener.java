package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed topic refresh only prints the stack trace. No view state changes here.
 */
class WorldTopicRefreshErrorListener implements Response.ErrorListener {
    final WorldFragment fragment;

    WorldTopicRefreshErrorListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
