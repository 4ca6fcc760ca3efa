/*
 * Click handler that makes its view act like the system Back key on the user info activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoBackClickListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
