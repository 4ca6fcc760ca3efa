/*
 * Builds the bottom navigation tabs for MainActivity's SlidingTabLayout: one tab per entry in
 * tabIcons, each inflated from view_bottom_nav_tab and given the drawable at its position.
 */
package com.dalrofen.heyo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.SlidingTabLayout;

class MainTabAdapter extends SlidingTabLayout.TabAdapter {

    final MainActivity activity;

    MainTabAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tabIcons.length();
    }

    @Override
    public View createTabView(ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and the container only
        // supplies its layout parameters.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_bottom_nav_tab, container, false);
    }

    @Override
    public void bindTabView(View view, int position) {
        ImageView iconImg = (ImageView) view.findViewById(R.id.icon_img);
        // position must lie within tabIcons, since getCount returns its length.
        iconImg.setImageDrawable(activity.tabIcons.getDrawable(position));
    }
}
