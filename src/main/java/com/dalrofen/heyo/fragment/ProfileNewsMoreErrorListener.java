package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the next page of my posts: the footer is hidden, so the page can be asked
 * again.
 */
class ProfileNewsMoreErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileNewsMoreErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.postAdapter.setFooterVisible(false);
    }
}
