/*
 * Delayed task that the nearby scroll listener posts one second after showing the nearby footer;
 * it asks the fragment for the next page.
 */
package com.dalrofen.heyo.fragment;

class NearbyLoadMoreRunnable implements Runnable {
    final NearbyLoadMoreScrollListener scrollListener;

    NearbyLoadMoreRunnable(final NearbyLoadMoreScrollListener aListener) {
        scrollListener = aListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadMorePosts();
    }
}
