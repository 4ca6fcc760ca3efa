/*
 * Delayed load-more task for the posted tab. It calls loadMoreCurrentTab, so the tab selected when
 * it runs decides what is paged.
 */
package com.dalrofen.heyo.fragment;

class ProfileNewsLoadMoreRunnable implements Runnable {
    final ProfileLoadMoreScrollListener scrollListener;

    ProfileNewsLoadMoreRunnable(final ProfileLoadMoreScrollListener aListener) {
        scrollListener = aListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadMoreCurrentTab();
    }
}
