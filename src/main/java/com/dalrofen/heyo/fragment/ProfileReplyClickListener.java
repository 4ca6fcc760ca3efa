/*
 * Opens CommentActivity for the tapped reply row on the profile screen, passing that row's post.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class ProfileReplyClickListener implements DeletableNewsAdapter.NewsItemClickListener {
    final ProfileFragment fragment;

    ProfileReplyClickListener(final ProfileFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        // The row's adapter position indexes getItems() directly, so it must be a valid index into
        // that list, never NO_POSITION.
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        // The "news" key is shared by every listener here that opens CommentActivity.
        PostNews news = fragment.replyAdapter.getItems().get(pos);
        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra("news", news);
        fragment.startActivity(intent);
    }
}
