/*
 * Pull-to-refresh handler that reloads the first page of posts.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RoamPlaceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RoamPlaceActivity activity;

    RoamPlaceRefreshListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
        // A timer stops the spinner after 1600 ms, whether or not the load has finished.
        activity.refreshLayout.postDelayed(new RoamPlaceStopRefreshRunnable(this), 1600);
    }
}
