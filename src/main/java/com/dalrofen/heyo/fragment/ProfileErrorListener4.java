package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for a ProfileFragment request. Its body is empty.
 */
class ProfileErrorListener4 implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileErrorListener4(final ProfileFragment aFrag) {
        fragment = aFrag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
