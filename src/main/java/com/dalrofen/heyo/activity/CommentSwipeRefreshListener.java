/*
 * Handles pull-to-refresh in CommentActivity. Each pull reloads the sorted comments and posts a
 * CommentRefreshStopRunnable on the refresh layout.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentActivity activity;

    CommentSwipeRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pulling again before the first load returns starts another load and another timer.
        activity.loadSortedComments();
        // The spinner is stopped by a timer 1600 ms later, independent of when the load returns.
        activity.refreshLayout.postDelayed(new CommentRefreshStopRunnable(this), 1600);
    }
}
