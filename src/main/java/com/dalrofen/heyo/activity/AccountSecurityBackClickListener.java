/*
 * Click handler that sends any click on its view to the account security activity's onBackPressed,
 * the same path the system back key takes.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class AccountSecurityBackClickListener implements View.OnClickListener {
    final AccountSecurityActivity activity;

    AccountSecurityBackClickListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
