/*
 * Error callback for the message list request. Its body is empty, so the list, empty view and
 * spinner are left as they were.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileMessageErrorListener implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileMessageErrorListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
