/*
 * Posted after a delay by the scroll listener; when run, asks its activity to load more posts.
 */
package com.dalrofen.heyo.activity;

class NearbyLoadMoreRunnable implements Runnable {
    final NearbyScrollListener parent;

    NearbyLoadMoreRunnable(NearbyScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadMorePosts();
    }
}
