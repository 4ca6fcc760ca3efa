/*
 * Delayed load-more task for the message tab. It calls loadMoreCurrentTab, so the tab selected
 * when it runs decides what is paged.
 */
package com.dalrofen.heyo.fragment;

class ProfileMessageLoadMoreRunnable implements Runnable {
    final ProfileLoadMoreScrollListener scrollListener;

    ProfileMessageLoadMoreRunnable(final ProfileLoadMoreScrollListener aListener) {
        scrollListener = aListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadMoreCurrentTab();
    }
}
