/*
 * Handles a page of topic posts: it hides the loading footer and parses the JSON as
 * RspMsg<ArrayList<PostNews>>. When there is no error, it appends the posts to the adapter and
 * scrolls to the first new one.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class TopicForumPostsResponseListener implements Response.Listener<String> {

    final TopicForumActivity activity;

    TopicForumPostsResponseListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before parsing, so the footer goes away even when the response reports an error.
        activity.postAdapter.setShowFooter(false);
        Type type = new TopicForumPostsTypeToken().getType();
        RspMsg<ArrayList<PostNews>> messages = GsonHolder.gson.fromJson(response, type);
        if (messages.getError() == null) {
            activity.postAdapter.appendPosts(messages.getData());
            // Counted after appending: an item count of 30 with 10 new posts gives position 20,
            // the first appended post.
            int scrollPosition = activity.postAdapter.getItemCount() - messages.getData().size();
            // An empty page leaves the list where it is: scrolling past its end would ask for the
            // next page again.
            if (!messages.getData().isEmpty()) {
                activity.recyclerView.smoothScrollToPosition(scrollPosition);
            }
        }
    }
}
