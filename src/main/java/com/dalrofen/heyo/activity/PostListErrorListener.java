package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for loading more posts; it clears the loading flag, as the success listener does,
 * so a later scroll to the end can load again.
 */
class PostListErrorListener implements Response.ErrorListener {

    final UserInfoActivity activity;

    PostListErrorListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.postAdapter.setFooterVisible(false);
    }
}
