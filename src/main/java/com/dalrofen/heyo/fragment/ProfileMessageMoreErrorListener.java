package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the next page of messages: the footer is hidden, so the page can be asked
 * again.
 */
class ProfileMessageMoreErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileMessageMoreErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.messageAdapter.setFooterVisible(false);
    }
}
