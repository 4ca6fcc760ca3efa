package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for a ProfileFragment request. It leaves all state unchanged.
 */
class ProfileErrorListener6 implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileErrorListener6(final ProfileFragment aFrag) {
        fragment = aFrag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
