package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class ProfileSecondaryClickListener implements DeletableNewsAdapter.NewsItemClickListener {
    final ProfileFragment fragment;

    ProfileSecondaryClickListener(final ProfileFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        // Every item in replyAdapter must be a PostNews, or this cast throws ClassCastException.
        // The "news" key is shared by every listener here that opens CommentActivity.
        PostNews news = (PostNews) fragment.replyAdapter.getItems().get(pos);
        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra("news", news);
        fragment.startActivity(intent);
    }
}
