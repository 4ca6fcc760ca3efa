/*
 * Shares its failure path with the comment credential and upload steps. Each of them dismisses the
 * progress dialog and shows the same comment_failure toast, so the user sees one message whichever
 * step failed.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

/**
 * Error callback for sending a comment or reply: prints the failure, closes the progress dialog
 * and tells the user the comment failed.
 */
class CommentSubmitErrorListener implements Response.ErrorListener {

    final CommentActivity activity;

    CommentSubmitErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only the stack trace is kept; the error's details never reach the user.
        volleyError.printStackTrace();
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.comment_failure);
    }
}
