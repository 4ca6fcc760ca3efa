package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * It is the error callback for the user info request, and its body is empty, so a failed request
 * changes no views.
 */
class UserInfoErrorListener implements Response.ErrorListener {

    final UserInfoActivity activity;

    UserInfoErrorListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
