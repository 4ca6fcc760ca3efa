/*
 * Sends any click to the activity's onBackPressed, like the system back action.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class PostBackClickListener implements View.OnClickListener {
    final PostActivity activity;

    PostBackClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
