/*
 * Pull-to-refresh reloads posts, then after 1600 ms stops the spinner if it is still running, so a
 * missing reply cannot leave it spinning.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyPlaceActivity activity;

    NearbyRefreshListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPosts();
        activity.refreshLayout.postDelayed(new NearbyRefreshStopper(this), 1600);
    }
}
