/*
 * Pull-to-refresh handler for the world screen. It reloads the current tab and, 1600 ms later,
 * stops the spinner if it is still on.
 */
package com.dalrofen.heyo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class WorldRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorldFragment fragment;

    WorldRefreshListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onRefresh() {
        fragment.loadCurrentTab();
        fragment.refreshLayout.postDelayed(new WorldRefreshRunnable(this), 1600);

    }
}
