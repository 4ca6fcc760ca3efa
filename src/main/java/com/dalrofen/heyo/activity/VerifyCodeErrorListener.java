/*
 * Volley error callback for the forgot password screen that ignores every error, so a failed
 * request shows nothing to the user.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class VerifyCodeErrorListener implements ErrorListener {
    final ForgotPasswordActivity activity;

    VerifyCodeErrorListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Intentionally left blank
    }
}
