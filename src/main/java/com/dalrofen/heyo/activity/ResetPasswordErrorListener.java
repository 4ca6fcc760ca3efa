/*
 * Volley error callback for the forgot password screen that ignores every error: no message is
 * shown and the screen stays as it was.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ResetPasswordErrorListener implements ErrorListener {
    final ForgotPasswordActivity activity;

    ResetPasswordErrorListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Intentionally left blank
    }
}
