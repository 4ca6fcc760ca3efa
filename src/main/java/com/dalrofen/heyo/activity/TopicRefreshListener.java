/*
 * Swipe-to-refresh handler for the topic forum: it reloads, then after 1600 ms posts
 * TopicRefreshStopTask to hide the spinner if it is still showing.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TopicForumActivity activity;

    TopicRefreshListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadTopics();
        activity.refreshLayout.postDelayed(new TopicRefreshStopTask(this), 1600L);
    }
}
