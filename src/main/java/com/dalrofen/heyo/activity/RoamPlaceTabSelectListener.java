/*
 * Tab change listener that reloads the first page of posts whenever a sort tab is selected; the
 * position itself is not used here.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class RoamPlaceTabSelectListener implements ArcHollowTabLayout.TabChangeListener {

    final RoamPlaceActivity activity;

    RoamPlaceTabSelectListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.loadFirstPage();
    }
}
