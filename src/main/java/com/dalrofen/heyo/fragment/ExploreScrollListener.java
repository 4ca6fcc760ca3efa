/*
 * Starts an explore load-more once the list is scrolled to its last row. onScrolled records the
 * last visible position, and onScrollStateChanged checks it when scrolling stops. The footer flag
 * also guards against a second load-more while one is pending; the load-more listeners clear it.
 */
package com.dalrofen.heyo.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExploreScrollListener extends RecyclerView.OnScrollListener {
    final ExploreFragment fragment;
    /**
     * Last visible adapter position, updated on every scroll while a LinearLayoutManager is in
     * use.
     */
    private int lastVisibleItem;

    ExploreScrollListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int itemCount = fragment.adapter.getItemCount();

                // loadMore
                if (!fragment.adapter.isFooterShown() && lastVisibleItem + 1 == itemCount) {
                    fragment.adapter.setFooterShown(true);
                    view.smoothScrollToPosition(fragment.adapter.getItemCount());
                    // The fetch starts one second later, after the scroll to the footer.
                    view.postDelayed(new ExploreLoadMoreRunnable(this), 1000);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        RecyclerView.LayoutManager layoutMgr = view.getLayoutManager();
        if (layoutMgr instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutMgr).findLastVisibleItemPosition();
        }
    }
}
