/*
 * Click handler for comment items that opens the clicked view's context menu instead of acting on
 * the comment directly.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.dalrofen.heyo.adapter.CommentAdapter;

class CommentItemClickListener implements CommentAdapter.OnItemClickListener {
    final CommentActivity activity;

    CommentItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.showContextMenu();
    }
}
