/*
 * Fallback stop for the refresh spinner, run 1600 ms after a pull; it turns the spinner off only
 * if it is still on.
 */
package com.dalrofen.heyo.fragment;

class WorldRefreshRunnable implements Runnable {
    final WorldRefreshListener listener;

    WorldRefreshRunnable(final WorldRefreshListener li) {
        this.listener = li;
    }
    @Override
    public void run() {
        if (listener.fragment.refreshLayout.isRefreshing()) {
            listener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
