/*
 * Delayed stop for the topic refresh spinner: it clears the refreshing state only if nothing has
 * cleared it already.
 */
package com.dalrofen.heyo.activity;

class TopicRefreshStopTask implements Runnable {

    final TopicRefreshListener listener;

    TopicRefreshStopTask(TopicRefreshListener l) {
        listener = l;
    }

    @Override
    public void run() {
        if (listener.activity.refreshLayout.isRefreshing()) {
            listener.activity.refreshLayout.setRefreshing(false);
        }
    }
}
