/*
 * It is a delayed task posted by the post list scroll listener, and it calls the activity's post
 * loading method.
 */
package com.dalrofen.heyo.activity;

class LoadMoreRunnable implements Runnable {

    final PostListScrollListener scrollListener;

    LoadMoreRunnable(PostListScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.activity.loadUserPosts();
    }
}
