/*
 * Gives CommentActivity's list endless scrolling. onScrolled records the first and last visible
 * positions. When scrolling stops at the very end of a list longer than the screen, the adapter's
 * header flag is raised, the list jumps to the end, and a CommentLoadMoreRunnable is posted.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set in onScrolled; both stay 0 until a scroll happens with a LinearLayoutManager.
     */
    private int firstVisibleItem, lastVisibleItem;
    final CommentActivity activity;

    CommentScrollListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The count is read when scrolling stops, so items added since the last scroll are
                // included.
                int totalItems = activity.commentAdapter.getItemCount();
                // The last position must be visible and the first must not be 0. With 10 items and
                // rows 3 to 9 shown, 9 + 1 == 10 triggers. With rows 0 to 9 shown, a list that
                // fits on screen, nothing happens.
                if (firstVisibleItem > 0 && lastVisibleItem + 1 == totalItems) {
                    // The header flag stops repeated idle events from scheduling another load
                    // until it is cleared.
                    if (!activity.commentAdapter.isHeaderShown()) {
                        activity.commentAdapter.setHeaderShown(true);
                        // The count is read after setHeaderShown, so the list jumps to the end as
                        // the adapter reports it now.
                        recyclerView.scrollToPosition(activity.commentAdapter.getItemCount());
                        // loadMoreComments runs 1000 ms later on the UI thread.
                        recyclerView.postDelayed(new CommentLoadMoreRunnable(this), 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The layout manager is fetched on every scroll, so swapping it at run time is picked up.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
