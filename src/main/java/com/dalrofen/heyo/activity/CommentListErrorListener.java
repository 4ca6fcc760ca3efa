package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

/**
 * Error callback for the comment list request; it stops the refresh indicator, as the success
 * listener does, and tells the user the load failed.
 */
class CommentListErrorListener implements Response.ErrorListener {

    final CommentActivity activity;

    CommentListErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.refreshLayout.setRefreshing(false);
        ToastUtil.show(activity, R.string.load_failure);
    }
}
