/*
 * Volley error callback holding a PhoneBindingActivity; its body is empty, so this callback takes
 * no action on a failure.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhoneBindErrorListener implements Response.ErrorListener {
    final PhoneBindingActivity activity;

    PhoneBindErrorListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
