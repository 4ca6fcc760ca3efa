package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the next page of my replies: the footer is hidden, so the page can be asked
 * again.
 */
class ProfileReplyMoreErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileReplyMoreErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.replyAdapter.setFooterVisible(false);
    }
}
