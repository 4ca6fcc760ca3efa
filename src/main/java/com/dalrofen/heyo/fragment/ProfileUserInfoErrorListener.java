/*
 * Error callback for the user info request. Its body is empty, so the header keeps whatever it
 * last showed.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileUserInfoErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileUserInfoErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
