/*
 * Switches the profile list when a tab is picked. The tab title decides which of the three
 * adapters goes on the shared RecyclerView, whether the empty placeholder shows, and whether that
 * tab's first page is requested. A tab's data is fetched only while its adapter reports zero
 * items. Switching back to a loaded tab therefore shows the kept rows without a new request.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class ProfileTabSelectListener implements ArcHollowTabLayout.TabChangeListener {
    final ProfileFragment fragment;

    ProfileTabSelectListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int aTabIndex) {
        final String tabTitle = fragment.tabTitles[aTabIndex];
        if (fragment.getString(R.string.mine_tab_title_my_message).equals(tabTitle)) {
            fragment.recyclerView.setAdapter(fragment.messageAdapter);
            // Unlike the other two tabs, the message tab always hides the placeholder on
            // switching. Its list response shows the placeholder again if no messages arrive.
            fragment.emptyLayout.setVisibility(View.GONE);

            if (fragment.messageAdapter.getItemCount() == 0) {
                fragment.loadMyMessages();
            }
        } else if (fragment.getString(R.string.mine_tab_title_my_posted).equals(tabTitle)) {
            fragment.recyclerView.setAdapter(fragment.postAdapter);
            // With no rows the placeholder is shown on switching and is hidden later by the list
            // response if rows arrive.
            fragment.emptyLayout.setVisibility(fragment.postAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

            if (fragment.postAdapter.getItemCount() == 0) {
                fragment.loadMyPosts();
            }
        } else if (fragment.getString(R.string.mine_tab_title_my_replied).equals(tabTitle)) {
            fragment.recyclerView.setAdapter(fragment.replyAdapter);
            // A tab with 0 rows shows the placeholder and requests data; a tab with 12 rows hides
            // the placeholder and skips the request.
            fragment.emptyLayout.setVisibility(fragment.replyAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

            if (fragment.replyAdapter.getItemCount() == 0) {
                fragment.loadMyReplies();
            }
        }
    }
}
