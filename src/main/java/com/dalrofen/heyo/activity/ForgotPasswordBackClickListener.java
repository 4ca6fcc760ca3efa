/*
 * Click handler that routes any click on its view to the forgot password activity's onBackPressed.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class ForgotPasswordBackClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordBackClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
