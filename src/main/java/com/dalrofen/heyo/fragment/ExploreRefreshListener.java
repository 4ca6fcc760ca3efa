/*
 * Handles a pull-to-refresh on the explore fragment by reloading nearby places. It also schedules
 * the spinner to stop 1600 ms later, whether or not the load has finished.
 */
package com.dalrofen.heyo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ExploreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExploreFragment fragment;

    ExploreRefreshListener(final ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNearbyPlaces();
        fragment.refreshLayout.postDelayed(new ExploreRefreshDoneRunnable(this), 1600);
    }
}
