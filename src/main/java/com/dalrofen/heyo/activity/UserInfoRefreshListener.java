/*
 * Swipe-to-refresh handler for the user info screen: it reloads the user data, then after 1600 ms
 * posts UserInfoRefreshStopTask to end a spinner that is still showing.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class UserInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadUserInfo();
        activity.refreshLayout.postDelayed(new UserInfoRefreshStopTask(this), 1600L);
    }
}
