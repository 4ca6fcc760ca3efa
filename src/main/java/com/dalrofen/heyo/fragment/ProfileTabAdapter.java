/*
 * Supplies the profile tab bar's views. The tab count is the length of the fragment's tabTitles.
 * Each tab is inflated from view_mine_tab, and bindTabView writes the title at that position into
 * the tab's label.
 */
package com.dalrofen.heyo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class ProfileTabAdapter extends ArcHollowTabLayout.TabAdapter {
    final ProfileFragment fragment;

    ProfileTabAdapter(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.tabTitles.length;
    }

    @Override
    public View createTabView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Passing false for attachToRoot makes inflate return the tab view itself, not the
        // container, and leaves adding it to the tab layout.
        return inflater.inflate(R.layout.view_mine_tab, container, false);
    }

    @Override
    public void bindTabView(View convertView, int position) {
        TextView labelTxt = (TextView) convertView.findViewById(R.id.label_txt);
        labelTxt.setText(fragment.tabTitles[position]);
    }
}
