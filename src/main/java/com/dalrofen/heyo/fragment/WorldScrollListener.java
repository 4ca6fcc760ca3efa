/*
 * Starts a world load-more once the posts list is scrolled to its last row. onScrolled records the
 * first and last visible positions, and onScrollStateChanged checks them when scrolling stops. The
 * check runs only on the world tab, and the footer flag blocks a second load-more while one is
 * pending.
 */
package com.dalrofen.heyo.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class WorldScrollListener extends RecyclerView.OnScrollListener {
    final WorldFragment fragment;
    private int lastVisibleItem;
    /**
     * First visible position; 0 while the top row is on screen.
     */
    private int firstVisibleItem;

    WorldScrollListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The topic tab never loads more.
                if (fragment.tabIndex == WorldFragment.TAB_WORLD) {
                    int itemCount = fragment.postAdapter.getItemCount();
                    // loadMore
                    if (firstVisibleItem > 0 && lastVisibleItem + 1 == itemCount && !fragment.postAdapter.isFooterVisible()) {
                        fragment.postAdapter.setFooterVisible(true);
                        view.smoothScrollToPosition(fragment.postAdapter.getItemCount());
                        // The fetch starts one second later, after the scroll to the footer.
                        view.postDelayed(new WorldLoadMoreRunnable(this), 1000);
                    }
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
            firstVisibleItem = ((LinearLayoutManager) layoutMgr).findFirstVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutMgr).findLastVisibleItemPosition();
        }
    }
}
