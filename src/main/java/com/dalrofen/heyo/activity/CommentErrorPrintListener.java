package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

/**
 * Only prints the failure's stack trace and changes no screen state.
 */
class CommentErrorPrintListener implements Response.ErrorListener {

    final CommentActivity activity;

    CommentErrorPrintListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.comment_failure);
    }
}
