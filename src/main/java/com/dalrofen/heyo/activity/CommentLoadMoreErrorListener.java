package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for loading more comments. It clears the adapter's loading-more flag, as the
 * success listener does, so a later scroll to the end can load again.
 */
class CommentLoadMoreErrorListener implements Response.ErrorListener {
    final CommentActivity commentActivity;

    CommentLoadMoreErrorListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        commentActivity.commentAdapter.setHeaderShown(false);
    }
}
