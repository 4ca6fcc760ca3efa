/*
 * Delayed task that the nearby scroll listener posts one second after showing the base-camp
 * footer; it asks the fragment for the next page.
 */
package com.dalrofen.heyo.fragment;

class NearbyBaseCampLoadMoreRunnable implements Runnable {
    final NearbyLoadMoreScrollListener scrollListener;

    NearbyBaseCampLoadMoreRunnable(final NearbyLoadMoreScrollListener aListener) {
        scrollListener = aListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadMorePosts();
    }
}
