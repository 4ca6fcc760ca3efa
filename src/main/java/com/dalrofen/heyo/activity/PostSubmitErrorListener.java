package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class PostSubmitErrorListener implements Response.ErrorListener {
    final PostActivity activity;

    PostSubmitErrorListener(PostActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request tells the user and keeps the draft, as a refused post does.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(activity, R.string.post_failure);
    }
}
