/*
 * Pages whichever profile tab is selected. onScrolled records the first and last visible adapter
 * positions. When scrolling settles, onScrollStateChanged identifies the selected tab by comparing
 * its title with the message, posted and replied strings. If that tab's last row is visible, the
 * first row is scrolled out of view and no footer is showing, it shows the footer, scrolls to it
 * and posts a one-second delayed runnable. All three runnables call loadMoreCurrentTab.
 */
package com.dalrofen.heyo.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalrofen.heyo.R;

class ProfileLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ProfileFragment fragment;
    /**
     * Both positions come from the latest onScrolled with a LinearLayoutManager. They stay 0 until
     * the first scroll.
     */
    private int firstVisibleCount;
    private int lastVisibleCount;

    ProfileLoadMoreScrollListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                int selectedTabIdx = fragment.tabLayout.getSelectedTabIdx();
                // The title, not the index, decides the branch. A title matching none of the three
                // strings pages nothing.
                String tabTitle = fragment.tabTitles[selectedTabIdx];

                if (fragment.getString(R.string.mine_tab_title_my_message).equals(tabTitle)) {
                    int count = fragment.messageAdapter.getItemCount();
                    // The firstVisibleCount > 0 check keeps a list that fits on one screen from
                    // paging. With 5 rows all visible, first is 0 and nothing loads. With 30 rows
                    // scrolled to the end, first might be 24 and last 29, so 29 + 1 == 30 triggers
                    // a load.
                    if (firstVisibleCount > 0 && (lastVisibleCount + 1 == count) && !fragment.messageAdapter.isFooterVisible()) {
                        fragment.messageAdapter.setFooterVisible(true);
                        recyclerView.smoothScrollToPosition(fragment.messageAdapter.getItemCount());
                        // The visible footer blocks further triggers until a load-more response or
                        // error hides it.
                        recyclerView.postDelayed(new ProfileMessageLoadMoreRunnable(this), 1000);
                    }
                } else if (fragment.getString(R.string.mine_tab_title_my_posted).equals(tabTitle)) {
                    int count = fragment.postAdapter.getItemCount();
                    if (firstVisibleCount > 0 && (lastVisibleCount + 1 == count) && !fragment.postAdapter.isFooterVisible()) {
                        fragment.postAdapter.setFooterVisible(true);
                        recyclerView.smoothScrollToPosition(fragment.postAdapter.getItemCount());
                        recyclerView.postDelayed(new ProfileNewsLoadMoreRunnable(this), 1000);
                    }
                } else if (fragment.getString(R.string.mine_tab_title_my_replied).equals(tabTitle)) {
                    int count = fragment.replyAdapter.getItemCount();
                    if (firstVisibleCount > 0 && (lastVisibleCount + 1 == count) && !fragment.replyAdapter.isFooterVisible()) {
                        fragment.replyAdapter.setFooterVisible(true);
                        recyclerView.smoothScrollToPosition(fragment.replyAdapter.getItemCount());
                        recyclerView.postDelayed(new ProfileReplyLoadMoreRunnable(this), 1000);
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
            firstVisibleCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleCount = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
