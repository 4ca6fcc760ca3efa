/*
 * Success callback for the registration code request: it tells the user the code was sent, without
 * reading the response body.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class RegisterCodeSentListener implements Response.Listener<String> {

    final RegisterActivity activity;

    RegisterCodeSentListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.show(activity, R.string.verification_code_has_been_sent);
    }
}
