/*
 * Makes a click on the login screen's back control behave exactly like the system back button by
 * calling onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
