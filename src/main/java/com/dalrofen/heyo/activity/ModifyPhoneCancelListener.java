/*
 * Dialog button handler for the account security screen that ignores the click and the button
 * index, so no state changes.
 */
package com.dalrofen.heyo.activity;

import android.content.DialogInterface;

class ModifyPhoneCancelListener implements DialogInterface.OnClickListener {
    final AccountSecurityActivity activity;

    ModifyPhoneCancelListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally left blank
    }
}
