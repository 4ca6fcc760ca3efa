/*
 * Handles a pull-to-refresh on the nearby fragment by reloading posts. It also schedules the
 * spinner to stop 1600 ms later, whatever the load's outcome.
 */
package com.dalrofen.heyo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyFragment fragment;

    NearbyRefreshListener(final NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPosts();
        fragment.refreshLayout.postDelayed(new NearbyRefreshDoneRunnable(this), 1600);
    }
}
