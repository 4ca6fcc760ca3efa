package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for loading more posts; it makes no changes to the list or the loading flag.
 */
class PostListErrorListener implements Response.ErrorListener {

    final UserInfoActivity activity;

    PostListErrorListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
