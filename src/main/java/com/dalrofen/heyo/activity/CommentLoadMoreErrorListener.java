package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for loading more comments. Nothing here clears the adapter's loading-more flag;
 * only the success listener does.
 */
class CommentLoadMoreErrorListener implements Response.ErrorListener {
    final CommentActivity commentActivity;

    CommentLoadMoreErrorListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // Errors are ignored
    }
}
