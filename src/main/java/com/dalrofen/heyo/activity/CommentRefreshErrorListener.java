/*
 * Error callback for the comment refresh request; it takes no action, so the screen keeps whatever
 * it showed before.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentRefreshErrorListener implements Response.ErrorListener {
    final CommentActivity commentActivity;

    CommentRefreshErrorListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }
}
