/*
 * Click handler for topic post rows: it turns the clicked view into an adapter position, takes
 * that PostNews from postAdapter, and opens CommentActivity with the whole post in a Bundle under
 * "news".
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.model.PostNews;

class TopicPostClickListener implements NewsAdapter.OnItemClickListener {

    final TopicForumActivity activity;

    TopicPostClickListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        int position = activity.recyclerView.getChildAdapterPosition(v);
        PostNews post = activity.postAdapter.getPosts().get(position);
        Intent intent = new Intent(activity, CommentActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires PostNews to be Serializable, and CommentActivity must read the
        // post back under the same "news" key.
        bundle.putSerializable("news", post);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
