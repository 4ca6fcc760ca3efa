/*
 * Holds the CommentActivity it was created for. A click calls that activity's onBackPressed, so
 * the activity's own back handling applies.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

/**
 * Any click on the attached view behaves like the system back button.
 */
class CommentBackClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentBackClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
