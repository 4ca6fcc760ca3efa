package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for a ProfileFragment request. It does nothing, so the view stays as it was.
 */
class ProfileMessageErrorListener2 implements Response.ErrorListener {
    final ProfileFragment fragment;

    ProfileMessageErrorListener2(final ProfileFragment aFrag) {
        fragment = aFrag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
