/*
 * Delayed step posted by TopicScrollListener that asks the listener's activity to load the next
 * page of posts.
 */
package com.dalrofen.heyo.activity;

class TopicLoadMoreTask implements Runnable {

    final TopicScrollListener listener;

    TopicLoadMoreTask(TopicScrollListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.activity.loadMorePosts();
    }
}
