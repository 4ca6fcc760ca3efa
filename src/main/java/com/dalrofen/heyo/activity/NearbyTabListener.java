/*
 * Reloads posts whenever a tab is selected; the index is ignored, so loadPosts is called the same
 * way for every tab.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class NearbyTabListener implements ArcHollowTabLayout.TabChangeListener {
    final NearbyPlaceActivity activity;

    NearbyTabListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.loadPosts();
    }
}
