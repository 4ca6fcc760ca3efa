/*
 * Error side of the upload-authorization step of a reply in ReplyActivity. It ends the wait with
 * the same reply_failure message as ReplySubmitErrorListener, so the user sees no difference
 * between the two failures.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class ReplyUploadAuthErrorListener implements Response.ErrorListener {

    final ReplyActivity activity;

    ReplyUploadAuthErrorListener(ReplyActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed upload authorization closes the dialog and tells the user; nothing is logged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.reply_failure);
    }
}
