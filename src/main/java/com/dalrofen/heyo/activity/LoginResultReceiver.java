/*
 * One-shot receiver: passes the WeChat result intent to LoginActivity, then unregisters itself and
 * clears the activity's loginResultReceiver field so it gets no further broadcasts.
 */
package com.dalrofen.heyo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginResultReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginResultReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleWechatResult(intent);
        activity.unregisterReceiver(this);
        activity.loginResultReceiver = null;
    }
}
