/*
 * It pages a user's post list. onScrolled records the first and last fully visible rows. When
 * scrolling stops at the end, the idle handler shows a loading footer, scrolls to it and posts a
 * delayed load. The footer's visibility is the shared flag that blocks a second load until a
 * response or error listener hides the footer.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PostListScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisibleItem;
    private int firstVisibleItem;

    final UserInfoActivity activity;

    PostListScrollListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int itemCount = activity.postAdapter.getItemCount();
                // A load needs the top row scrolled away, the last row fully shown and no footer
                // already showing. For example, with 20 items a last visible row of 19 matches 19
                // + 1 == 20.
                if (firstVisibleItem > 0 && lastVisibleItem + 1 == itemCount &&
                        !activity.postAdapter.isFooterVisible()) {
                    activity.postAdapter.setFooterVisible(true);
                    recyclerView.smoothScrollToPosition(activity.postAdapter.getItemCount());
                    // The load runs one second after the footer is shown and scrolled to.
                    recyclerView.postDelayed(new LoadMoreRunnable(this), 1000L);
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // These values stay unchanged when the layout manager is not a LinearLayoutManager.
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }
}
