package com.dalrofen.heyo.activity;

/**
 * Delayed step of CommentLoadMoreListener that asks the activity for more comments.
 */
class CommentLoadMoreRunnable implements Runnable {
    final CommentLoadMoreListener scrollListener;

    CommentLoadMoreRunnable(CommentLoadMoreListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.loadMoreComments();
    }
}
