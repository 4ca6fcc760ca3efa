/*
 * Treats any reply to the verification code request as success: the body is never parsed, and a
 * toast always says the code was sent.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response.Listener;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class VerifyCodeResponseListener implements Listener<String> {
    final ForgotPasswordActivity activity;

    VerifyCodeResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.show(activity, R.string.verification_code_has_been_sent);
    }
}
