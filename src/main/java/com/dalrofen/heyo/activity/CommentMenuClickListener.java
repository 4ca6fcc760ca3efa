/*
 * Handles the comment screen's toolbar menu: delete and report both act on the shown post's id
 * through the activity.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class CommentMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final CommentActivity commentActivity;

    CommentMenuClickListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                commentActivity.deletePost(commentActivity.post.getPostInfo().getId());
                return true;
            case R.id.action_report:
                commentActivity.report(1, commentActivity.post.getPostInfo().getId());
                return true;
        }
        // Returning false leaves any other item unconsumed.
        return false;
    }
}
