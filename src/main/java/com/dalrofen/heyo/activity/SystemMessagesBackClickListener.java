/*
 * Click handler that makes its view act like the system Back key on the system messages activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class SystemMessagesBackClickListener implements View.OnClickListener {

    final SystemMessagesActivity activity;

    SystemMessagesBackClickListener(SystemMessagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
