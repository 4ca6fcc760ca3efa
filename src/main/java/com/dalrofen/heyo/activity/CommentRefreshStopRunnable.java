package com.dalrofen.heyo.activity;

/**
 * Posted by CommentSwipeRefreshListener; clears refreshing only when refreshLayout.isRefreshing() is true.
 */
class CommentRefreshStopRunnable implements Runnable {
    final CommentSwipeRefreshListener listener;

    CommentRefreshStopRunnable(CommentSwipeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.refreshLayout.isRefreshing())
            listener.activity.refreshLayout.setRefreshing(false);
    }
}
