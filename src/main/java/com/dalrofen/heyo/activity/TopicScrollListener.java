/*
 * Scroll listener that drives paging of the topic post list. onScrolled records the first and last
 * completely visible positions, and onScrollStateChanged uses them when scrolling stops to show
 * the footer and schedule the next page load.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TopicScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisibleItem;

    private int firstVisibleItem;

    final TopicForumActivity activity;

    TopicScrollListener(TopicForumActivity a) {
        activity = a;
    }

    /**
     * （SCROLL_STATE_IDLE = 0;滚动停止）
     * （SCROLL_STATE_DRAGGING = 1;正在被外部拖拽,一般为用户正在用手指滚动）
     * （SCROLL_STATE_SETTLING = 2;自动滚动开始）
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int totalItemCount = activity.postAdapter.getItemCount();
                // load more once the last item is reached and the footer is not shown yet
                if (firstVisibleItem > 0 && lastVisibleItem + 1 == totalItemCount
                        && !activity.postAdapter.getShowFooter()) {
                    activity.postAdapter.setShowFooter(true);
                    recyclerView.smoothScrollToPosition(activity.postAdapter.getItemCount());
                    // Loading starts a second later through TopicLoadMoreTask; the footer stays up
                    // until the posts response hides it.
                    recyclerView.postDelayed(new TopicLoadMoreTask(this), 1000);
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // Both fields keep their last values under other layout managers, and are -1 when no
            // item is completely visible.
            firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
        }
    }
}
