/*
 * Opens the comment screen for the post whose list row was tapped.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class RoamPlaceItemClickListener implements DeletableNewsAdapter.NewsItemClickListener {

    final RoamPlaceActivity activity;

    RoamPlaceItemClickListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The row's adapter position is used directly as the index into the adapter's items, so
        // rows and items must line up one to one.
        int position = activity.recyclerView.getChildAdapterPosition(view);
        final PostNews news = activity.adapter.getItems().get(position);
        Intent intent = new Intent(activity, CommentActivity.class);
        Bundle bundle = new Bundle();
        // The post is passed to the comment screen in a Bundle, as a Serializable under the key
        // news.
        bundle.putSerializable("news", news);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
