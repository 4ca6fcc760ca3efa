/*
 * Supplies the sort tabs for the place screen: one tab per entry in sortTabTitles, each inflated
 * from view_posts_sort_tab and labelled with its title.
 */
package com.dalrofen.heyo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class RoamPlaceTabAdapter extends ArcHollowTabLayout.TabAdapter {

    final RoamPlaceActivity activity;

    RoamPlaceTabAdapter(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.sortTabTitles.length;
    }

    @Override
    public View createTabView(ViewGroup viewGroup) {
        // Passing false inflates the view with the parent's layout params but does not attach it,
        // leaving the tab layout to add the view.
        return LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_posts_sort_tab, viewGroup, false);
    }

    @Override
    public void bindTabView(View view, int i) {
        // The label comes from sortTabTitles at index i, so i must be below the count getCount
        // returns.
        TextView labelTxt = (TextView) view.findViewById(R.id.label_txt);
        labelTxt.setText(activity.sortTabTitles[i]);
    }
}
