/*
 * Stops the profile pull-to-refresh spinner. The refresh listener posts it with a delay, and it
 * acts only if a list response has not already stopped the spinner.
 */
package com.dalrofen.heyo.fragment;

class ProfileRefreshDoneRunnable implements Runnable {
    final ProfileRefreshListener refreshListener;

    ProfileRefreshDoneRunnable(final ProfileRefreshListener aListener) {
        refreshListener = aListener;
    }

    @Override
    public void run() {
        if (refreshListener.fragment.refreshLayout.isRefreshing()) {
            refreshListener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
