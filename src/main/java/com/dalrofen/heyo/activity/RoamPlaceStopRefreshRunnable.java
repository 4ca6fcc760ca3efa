/*
 * Timed task that turns off the refresh spinner, but only if it is still showing; it leaves the
 * loaded data alone.
 */
package com.dalrofen.heyo.activity;

class RoamPlaceStopRefreshRunnable implements Runnable {

    final RoamPlaceRefreshListener listener;

    RoamPlaceStopRefreshRunnable(RoamPlaceRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.refreshLayout.isRefreshing()) {
            listener.activity.refreshLayout.setRefreshing(false);
        }
    }
}
