/*
 * Forwards each selected tab position to the owner's sortListener as the sort choice. Nothing
 * happens while no listener is set, and the listener is read at each selection, so it can be set
 * after the tabs exist.
 */
package com.dalrofen.heyo.adapter;

import com.dalrofen.heyo.widget.SlidingTabLayout;

class RepliesSortTabListener implements SlidingTabLayout.OnTabChangeListener {
  final CommentAdapter.PostHeaderHolder owner;

  RepliesSortTabListener(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onTabSelected(int pos) {
    if (owner.sortListener != null) {
      owner.sortListener.onSortChange(pos);
    }
  }
}
