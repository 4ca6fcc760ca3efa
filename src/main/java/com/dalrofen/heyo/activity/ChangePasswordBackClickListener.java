/*
 * Click handler that makes the change-password screen's back control act like the system Back
 * button.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ChangePasswordBackClickListener implements View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordBackClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
