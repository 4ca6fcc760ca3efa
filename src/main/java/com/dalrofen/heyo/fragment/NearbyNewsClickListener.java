/*
 * Opens the comment screen for a tapped post in the nearby list, passing the post as the "news"
 * extra.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class NearbyNewsClickListener implements NewsAdapter.OnItemClickListener {
    final NearbyFragment fragment;

    NearbyNewsClickListener(final NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int position = fragment.recyclerView.getChildAdapterPosition(view);
        // The adapter position is used directly as the list index with no header offset, so
        // position 2 reads getPosts().get(2).
        final PostNews postNews = fragment.nearbyAdapter.getPosts().get(position);               //get post of list by position

        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra("news", postNews);
        fragment.startActivity(intent);
    }
}
