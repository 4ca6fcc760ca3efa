package com.dalrofen.heyo.activity;

/**
 * Posted by CommentRefreshListener; clears refreshing only when refreshLayout.a() is true.
 */
class CommentRefreshStopRunnable implements Runnable {
    final CommentRefreshListener listener;

    CommentRefreshStopRunnable(CommentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.refreshLayout.a())
            listener.activity.refreshLayout.setRefreshing(false);
    }
}
