/*
 * Forwards a click to the held AboutActivity's onBackPressed, so the view it is set on acts as
 * back.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    AboutBackClickListener(AboutActivity activity) {
        aboutActivity = activity;
    }

    @Override
    public void onClick(View v) {
        aboutActivity.onBackPressed();
    }
}
