package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the comment list request; a failure changes nothing.
 */
class CommentListErrorListener implements Response.ErrorListener {

    final CommentActivity activity;

    CommentListErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
