/*
 * Supplies the sort tabs of the nearby place screen. The tab count is the length of the activity's
 * sortTabTitles. Each tab view is inflated from view_posts_sort_tab without being attached to the
 * container. Binding puts the title at that position into the tab's label_txt text view.
 */
package com.dalrofen.heyo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;

class PostsSortTabAdapter extends ArcHollowTabLayout.TabAdapter {

	final NearbyPlaceActivity activity;

	PostsSortTabAdapter(NearbyPlaceActivity activity) {

		this.activity = activity;
	}

	@Override
	public int getCount() {

		return activity.sortTabTitles.length;
	}

	@Override
	public View createTabView(ViewGroup container) {

		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		return inflater.inflate(R.layout.view_posts_sort_tab, container, false);
	}

	@Override
	public void bindTabView(View v, int position) {

		TextView labelTxt = (TextView) v.findViewById(R.id.label_txt);
		labelTxt.setText(activity.sortTabTitles[position]);
	}
}
