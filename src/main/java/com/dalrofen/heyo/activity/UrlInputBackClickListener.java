/*
 * Click handler that makes its view act like the system Back key on the URL input activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class UrlInputBackClickListener implements View.OnClickListener {

    final UrlInputActivity activity;

    UrlInputBackClickListener(UrlInputActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
