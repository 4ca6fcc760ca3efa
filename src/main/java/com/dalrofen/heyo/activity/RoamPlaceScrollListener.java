/*
 * Loads more posts when scrolling stops with the last item fully in view. onScrolled records the
 * first and last completely visible positions, and onScrollStateChanged checks them once the list
 * goes idle.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RoamPlaceScrollListener extends RecyclerView.OnScrollListener {

    final RoamPlaceActivity activity;

    private int firstVisibleItem;

    private int lastVisibleItem;

    RoamPlaceScrollListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int totalItemCount = activity.adapter.getItemCount();
                // Example: with 20 items and a last fully visible position of 19, 19 + 1 == 20 and
                // a load starts. firstVisibleItem > 0 skips a list still at its top, and the
                // footer check stops a second load while one is pending.
                if (firstVisibleItem > 0 && lastVisibleItem + 1 == totalItemCount &&
                        !activity.adapter.isFooterVisible()) {
                    // reached the bottom of the list, start to load more
                    activity.adapter.setFooterVisible(true);
                    recyclerView.smoothScrollToPosition(activity.adapter.getItemCount());
                    // The load starts 1000 ms later, after the footer has been shown and scrolled
                    // to.
                    recyclerView.postDelayed(new RoamPlaceLoadMoreRunnable(this), 1000);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager the positions keep their last values, which start at 0.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }
}
