/*
 * Stops the explore pull-to-refresh spinner. The refresh listener posts it with a delay, and it
 * acts only if the spinner is still running.
 */
package com.dalrofen.heyo.fragment;

class ExploreRefreshDoneRunnable implements Runnable {
    final ExploreRefreshListener refreshListener;

    ExploreRefreshDoneRunnable(final ExploreRefreshListener aListener) {
        refreshListener = aListener;
    }

    @Override
    public void run() {
        if (refreshListener.fragment.refreshLayout.isRefreshing()) {
            refreshListener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
