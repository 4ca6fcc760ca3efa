/*
 * Volley failure callback for the password-change activity; it keeps a reference to the activity,
 * and a failed request leaves the screen unchanged.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangePasswordErrorListener implements Response.ErrorListener {

    final ChangePasswordActivity activity;

    ChangePasswordErrorListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
