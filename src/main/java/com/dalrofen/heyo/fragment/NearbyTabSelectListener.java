/*
 * Reloads nearby posts in the order picked on the sort tab bar. The tab index selects a title from
 * sortTabTitles, which is compared with the "new" and "hot" resource strings.
 */
package com.dalrofen.heyo.fragment;

import android.content.res.Resources;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class NearbyTabSelectListener implements ArcHollowTabLayout.TabChangeListener {
    final NearbyFragment fragment;

    NearbyTabSelectListener(final NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int aTabIndex) {
        final String tabTitle = fragment.sortTabTitles[aTabIndex];

        final Resources resources = fragment.getResources();
        // Because matching is by text, sortTabTitles must hold exactly these resource strings. Any
        // other title leaves the list unchanged.
        if (resources.getString(R.string.sort_tab_title_new).equals(tabTitle)) {
            fragment.loadPlacePostsByTime();
        } else if (resources.getString(R.string.sort_tab_title_hot).equals(tabTitle)) {
            fragment.loadHotPosts();
        }
    }
}
