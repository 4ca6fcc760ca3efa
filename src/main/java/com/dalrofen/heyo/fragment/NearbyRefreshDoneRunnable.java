/*
 * Stops the nearby pull-to-refresh spinner. The refresh listener posts it with a delay, and it
 * acts only if the spinner is still running.
 */
package com.dalrofen.heyo.fragment;

class NearbyRefreshDoneRunnable implements Runnable {
    final NearbyRefreshListener refreshListener;

    NearbyRefreshDoneRunnable(final NearbyRefreshListener aListener) {
        refreshListener = aListener;
    }

    @Override
    public void run() {
        if (refreshListener.fragment.refreshLayout.isRefreshing()) {
            refreshListener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
