/*
 * Triggers load-more when the list comes to rest at its last item. onScrolled records the first
 * and last completely visible positions, and onScrollStateChanged reads them once scrolling goes
 * idle. It then shows the footer, scrolls to it and posts a delayed load.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NearbyScrollListener extends RecyclerView.OnScrollListener {
    final NearbyPlaceActivity activity;

    private int lastVisibleItem, firstVisibleItem;

    NearbyScrollListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Requires the list to be scrolled past its top, so a list short enough to fit on
                // screen never loads more.
                if (firstVisibleItem > 0) {
                    // 临街底部时加载更多
                    int total = activity.adapter.getItemCount();
                    // For example, 20 items with position 19 fully visible gives 19 + 1 == 20.
                    // While the footer flag stays set, a second idle event at the bottom does
                    // nothing.
                    if ((lastVisibleItem + 1 == total) && !activity.adapter.isFooterVisible()) {
                        activity.adapter.setFooterVisible(true);
                        recyclerView.smoothScrollToPosition(activity.adapter.getItemCount());
                        recyclerView.postDelayed(new NearbyLoadMoreRunnable(this), 1000);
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
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }
}
