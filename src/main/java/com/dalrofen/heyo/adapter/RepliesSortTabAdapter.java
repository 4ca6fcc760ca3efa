/*
 * Supplies the tab views for a post header's reply-sort tabs. The tab count is the length of the
 * owner's sortTabTitles, and each tab is inflated from its layout. bindTabView labels the tab with
 * the title at the same position, so positions stay within that array.
 */
package com.dalrofen.heyo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.SlidingTabLayout;

class RepliesSortTabAdapter extends SlidingTabLayout.TabAdapter {
  final CommentAdapter.PostHeaderHolder owner;

  RepliesSortTabAdapter(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public int getCount() {
    return owner.sortTabTitles.length;
  }

  @Override
  public View createTabView(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext())
      .inflate(R.layout.view_replies_sort_tab, parent, false);
  }

  @Override
  public void bindTabView(View v, int pos) {
    ((TextView) v.findViewById(R.id.label_txt))
      .setText(owner.sortTabTitles[pos]);
  }
}
