/*
 * Deferred step posted by the world scroll listener; when it runs, it asks the fragment to load
 * more posts.
 */
package com.dalrofen.heyo.fragment;

class WorldLoadMoreRunnable implements Runnable {
    final WorldScrollListener listener;

    WorldLoadMoreRunnable(final WorldScrollListener li) {
        this.listener = li;
    }
    @Override
    public void run() {
        listener.fragment.loadMorePosts();
    }
}
