/*
 * Shows the verification-code-sent toast on any successful HTTP reply without parsing the body,
 * unlike the listeners that check RspMsg's error field.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class PhoneCodeSentListener implements Response.Listener<String> {
    final PhoneBindingActivity activity;

    PhoneCodeSentListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.show(activity, R.string.verification_code_has_been_sent);
    }
}
