/*
 * Volley error callback for the comment activity that ignores every error: a failed request
 * changes no state and shows no message.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DeleteCommentErrorListener implements ErrorListener {
    final CommentActivity activity;

    DeleteCommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Intentionally left blank
    }
}
