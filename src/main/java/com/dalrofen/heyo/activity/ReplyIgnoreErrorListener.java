package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplyIgnoreErrorListener implements Response.ErrorListener {

    final ReplyActivity activity;

    ReplyIgnoreErrorListener(ReplyActivity activity) {
        this.activity = activity;
    }

    /**
     * Request failures are ignored here: nothing is logged or shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
