/*
 * Error callback for the registration verify request; it only logs the Volley error message under
 * the tag Heyo and shows the user nothing.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.util.LogUtil;

class RegisterVerifyErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;

    RegisterVerifyErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logInfo("Heyo", "verify request error " + error.getMessage());
    }
}
