/*
 * Delayed task, posted by the scroll listener, that asks the place screen to load the next posts.
 */
package com.dalrofen.heyo.activity;

class RoamPlaceLoadMoreRunnable implements Runnable {

    final RoamPlaceScrollListener listener;

    RoamPlaceLoadMoreRunnable(RoamPlaceScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadMorePosts();
    }
}
