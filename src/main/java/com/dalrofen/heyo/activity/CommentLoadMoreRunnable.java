package com.dalrofen.heyo.activity;

/**
 * Delayed step of CommentScrollListener that asks the activity for more comments.
 */
class CommentLoadMoreRunnable implements Runnable {
    final CommentScrollListener scrollListener;

    CommentLoadMoreRunnable(CommentScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.loadMoreComments();
    }
}
