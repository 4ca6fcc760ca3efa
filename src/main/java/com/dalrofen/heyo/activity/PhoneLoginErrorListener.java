/*
 * Logs the Volley error message when the phone login request fails in transport; unlike the
 * server-error branch of PhoneLoginListener, no toast, analytics event or feedback is sent.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.util.LogUtil;

class PhoneLoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    PhoneLoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logInfo("Heyo", "login request error " + error.getMessage());
    }
}
