/*
 * Error callback for the my-posts list request. Its body is empty, so the list, empty view and
 * spinner stay as they were.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileNewsListErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileNewsListErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
