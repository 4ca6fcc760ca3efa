/*
 * Opens the comment screen for a tapped news row, passing the matching PostNews as a serializable
 * extra under "news".
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class NearbyNewsClickListener implements DeletableNewsAdapter.NewsItemClickListener {
    final NearbyPlaceActivity activity;

    NearbyNewsClickListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's adapter position indexes adapter.getItems() directly, so that list
        // and the shown rows must stay in the same order.
        int position = activity.recyclerView.getChildAdapterPosition(v);
        PostNews news = activity.adapter.getItems().get(position);

        Intent intent = new Intent(activity, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
