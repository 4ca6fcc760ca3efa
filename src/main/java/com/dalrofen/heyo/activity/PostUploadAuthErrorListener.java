package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class PostUploadAuthErrorListener implements Response.ErrorListener {
    final PostActivity activity;

    PostUploadAuthErrorListener(PostActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed auth request ends the upload chain: the dialog closes and the user is told.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.post_failure);
    }
}
