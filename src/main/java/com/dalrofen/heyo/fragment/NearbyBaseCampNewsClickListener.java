/*
 * Opens the comment screen for a tapped post in the base-camp list, passing the post as the "news"
 * extra.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class NearbyBaseCampNewsClickListener implements NewsAdapter.OnItemClickListener {
    final NearbyFragment fragment;

    NearbyBaseCampNewsClickListener(final NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int position = fragment.recyclerView.getChildAdapterPosition(view);
        // The adapter position is used directly as the list index, with no header offset. A tap on
        // the row at position 4 therefore opens getPosts().get(4).
        final PostNews postNews = fragment.baseCampAdapter.getPosts().get(position);               //get post of list by position

        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra("news", postNews);
        fragment.startActivity(intent);
    }
}
