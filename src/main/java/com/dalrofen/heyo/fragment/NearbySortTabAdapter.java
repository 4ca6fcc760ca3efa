/*
 * Feeds the arc tab layout with the fragment's sort tabs: one tab per entry in sortTabTitles, each
 * inflated from view_posts_sort_tab and labelled with the title at its position.
 */
package com.dalrofen.heyo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class NearbySortTabAdapter extends ArcHollowTabLayout.TabAdapter {

    final NearbyFragment fragment;

    NearbySortTabAdapter(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows the title array, so adding a title adds a tab.
        return fragment.sortTabTitles.length;
    }

    @Override
    public View createTabView(ViewGroup container) {
        // Passing false inflates the tab with the container's layout parameters but leaves
        // attaching the view to the tab layout.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_posts_sort_tab, container, false);
    }

    @Override
    public void bindTabView(View contentView, int position) {
        TextView labelTxt = (TextView) contentView.findViewById(R.id.label_txt);
        // The position indexes sortTabTitles and must be below getCount.
        labelTxt.setText(fragment.sortTabTitles[position]);
    }
}
