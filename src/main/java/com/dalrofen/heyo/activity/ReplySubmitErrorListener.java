/*
 * Error side of ReplyActivity's reply submit request. It reads the activity's progressDialog
 * field, which must be non-null when the error arrives, and it leaves the entered reply text
 * untouched.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class ReplySubmitErrorListener implements Response.ErrorListener {

    final ReplyActivity activity;

    ReplySubmitErrorListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are printed to the stack trace output, and the dialog closes with a message.
        error.printStackTrace();
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.reply_failure);
    }
}
