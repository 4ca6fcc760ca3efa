/*
 * Error callback for the registration screen's code request; a failed request produces no toast,
 * log or state change.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterCodeErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;

    RegisterCodeErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
