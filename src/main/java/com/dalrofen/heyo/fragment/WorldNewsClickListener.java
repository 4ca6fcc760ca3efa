/*
 * Opens CommentActivity for the tapped world post and marks it with the world category under
 * category_type.
 */
package com.dalrofen.heyo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.adapter.PostNewsAdapter;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostNews;

class WorldNewsClickListener implements PostNewsAdapter.OnPostClickListener {
    final WorldFragment fragment;

    WorldNewsClickListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        // The tapped row's adapter position picks the post from the post adapter.
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        PostNews news = fragment.postAdapter.getPost(pos);
        Context ctx = fragment.getContext();
        Intent intent = new Intent(ctx, CommentActivity.class);
        intent.putExtra("news", news);
        intent.putExtra("category_type", PostCategory.POST_CATEGORY_WORLD);
        // Started through the fragment's context; getContext returns null once the fragment is
        // detached, so this expects an attached fragment.
        ctx.startActivity(intent);
    }
}
