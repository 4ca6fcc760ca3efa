/*
 * Delayed stop for the user info refresh spinner: it clears the refreshing state only if nothing
 * has cleared it already.
 */
package com.dalrofen.heyo.activity;

class UserInfoRefreshStopTask implements Runnable {

    final UserInfoRefreshListener listener;

    UserInfoRefreshStopTask(UserInfoRefreshListener l) {
        listener = l;
    }

    @Override
    public void run() {
        if (listener.activity.refreshLayout.isRefreshing()) {
            listener.activity.refreshLayout.setRefreshing(false);
        }
    }
}
