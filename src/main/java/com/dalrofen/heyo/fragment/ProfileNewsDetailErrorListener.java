/*
 * Error callback for a post detail request. Its body is empty, so a failed request changes nothing
 * on screen.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileNewsDetailErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileNewsDetailErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
