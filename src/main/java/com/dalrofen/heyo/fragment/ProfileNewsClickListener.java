package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.PostNewsAdapter;
import com.dalrofen.heyo.model.PostNews;

/**
 * Opens CommentActivity for the tapped post. The adapter position of the tapped row goes straight
 * into getPosts(), so it must be a valid list index.
 */
class ProfileNewsClickListener implements PostNewsAdapter.OnPostClickListener {
    final ProfileFragment fragment;

    ProfileNewsClickListener(final ProfileFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        PostNews news = fragment.postAdapter.getPosts().get(pos);
        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra("news", news);
        fragment.startActivity(intent);
    }
}
