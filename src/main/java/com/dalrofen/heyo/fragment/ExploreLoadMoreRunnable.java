/*
 * Deferred step posted by the explore scroll listener; when it runs, it asks the fragment to load
 * the next page of places.
 */
package com.dalrofen.heyo.fragment;

class ExploreLoadMoreRunnable implements Runnable {
    final ExploreScrollListener listener;

    ExploreLoadMoreRunnable(final ExploreScrollListener li) {
        this.listener = li;
    }
    @Override
    public void run() {
        listener.fragment.loadMorePlaces();
    }
}
