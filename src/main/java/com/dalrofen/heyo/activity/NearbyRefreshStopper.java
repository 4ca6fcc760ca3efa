/*
 * Fallback posted by the refresh listener: clears the refresh indicator only if it is still
 * showing and leaves a stopped one untouched.
 */
package com.dalrofen.heyo.activity;

class NearbyRefreshStopper implements Runnable {
    final NearbyRefreshListener parent;

    NearbyRefreshStopper(NearbyRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.refreshLayout.isRefreshing()) {
            parent.activity.refreshLayout.setRefreshing(false);
        }
    }
}
