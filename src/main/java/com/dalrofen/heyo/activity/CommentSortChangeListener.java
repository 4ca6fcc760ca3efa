/*
 * Records the sort index chosen in the comment adapter on the activity, then asks the activity to
 * load its sorted comments.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.adapter.CommentAdapter;

class CommentSortChangeListener implements CommentAdapter.OnSortChangeListener {
    final CommentActivity activity;

    CommentSortChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChange(int newSort) {
        activity.sortTabIndex = newSort;
        activity.loadSortedComments();
    }
}
