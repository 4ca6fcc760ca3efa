/*
 * Delayed load-more task for the replied tab. It calls loadMoreCurrentTab, so the tab selected
 * when it runs decides what is paged.
 */
package com.dalrofen.heyo.fragment;

class ProfileReplyLoadMoreRunnable implements Runnable {
    final ProfileLoadMoreScrollListener scrollListener;

    ProfileReplyLoadMoreRunnable(final ProfileLoadMoreScrollListener aListener) {
        scrollListener = aListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadMoreCurrentTab();
    }
}
