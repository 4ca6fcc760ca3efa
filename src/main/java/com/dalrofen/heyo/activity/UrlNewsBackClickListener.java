/*
 * Click handler that makes its view act like the system Back key on the URL news activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class UrlNewsBackClickListener implements View.OnClickListener {

    final URLNewsActivity activity;

    UrlNewsBackClickListener(URLNewsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
