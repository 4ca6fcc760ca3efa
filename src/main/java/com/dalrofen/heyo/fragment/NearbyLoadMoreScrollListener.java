/*
 * Pages the nearby fragment's list as the user scrolls. onScrolled records the last visible
 * adapter position. When scrolling settles, onScrollStateChanged checks whether that position is
 * the final row. If so, it shows the footer of whichever adapter viewMode selects, scrolls to the
 * footer and posts a one-second delayed runnable that calls loadMorePosts. Both modes page through
 * the same fragment method.
 */
package com.dalrofen.heyo.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NearbyLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final NearbyFragment fragment;
    /**
     * Last visible adapter position from the latest onScrolled. It stays 0 until the first scroll
     * and is updated only when the layout manager is a LinearLayoutManager.
     */
    private int lastVisibleCount;

    NearbyLoadMoreScrollListener(final NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // load the next page once the last item has been reached
                if (fragment.viewMode == 0) {
                    int count = fragment.nearbyAdapter.getItemCount();

                    // With 10 rows the last one has position 9, so 9 + 1 == 10 triggers a load. A
                    // footer that is already showing blocks a repeat request until it is hidden
                    // again.
                    if (!fragment.nearbyAdapter.getShowFooter() &&
                            lastVisibleCount + 1 == count) {

                        fragment.nearbyAdapter.setShowFooter(true);
                        recyclerView.smoothScrollToPosition(fragment.nearbyAdapter.getItemCount());
                        // The one-second delay lets the footer appear and the scroll finish before
                        // the fragment starts the next request.
                        recyclerView.postDelayed(new NearbyLoadMoreRunnable(this), 1000);
                    }
                } else {
                    int count = fragment.baseCampAdapter.getItemCount();

                    if (!fragment.baseCampAdapter.getShowFooter() &&
                            lastVisibleCount + 1 == count) {

                        fragment.baseCampAdapter.setShowFooter(true);
                        recyclerView.smoothScrollToPosition(fragment.baseCampAdapter.getItemCount());
                        recyclerView.postDelayed(new NearbyBaseCampLoadMoreRunnable(this), 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleCount = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
