/*
 * Handles a pull-to-refresh on the profile screen by reloading the selected tab. It also schedules
 * the spinner to stop 1600 ms later as a fallback.
 */
package com.dalrofen.heyo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProfileFragment fragment;

    ProfileRefreshListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadCurrentTab();
        fragment.refreshLayout.postDelayed(new ProfileRefreshDoneRunnable(this), 1600);
    }
}
