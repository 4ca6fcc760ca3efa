/*
 * Click handler that makes its view act like the system Back key on the topic forum activity.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class TopicForumBackClickListener implements View.OnClickListener {

    final TopicForumActivity activity;

    TopicForumBackClickListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
