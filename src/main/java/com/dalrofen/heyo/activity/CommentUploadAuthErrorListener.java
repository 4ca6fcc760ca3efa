/*
 * A network failure of the credential request ends the comment attempt with the same dialog
 * dismissal and comment_failure toast as the other comment errors. Unlike
 * CommentSubmitErrorListener, it prints no stack trace.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

/**
 * Error callback for the upload credential request: the dialog closes and the user is told.
 */
class CommentUploadAuthErrorListener implements Response.ErrorListener {

    final CommentActivity activity;

    CommentUploadAuthErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.comment_failure);
    }
}
