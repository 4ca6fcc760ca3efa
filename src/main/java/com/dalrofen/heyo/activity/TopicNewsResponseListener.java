/*
 * Replaces the topic's post list with a fresh response: it stops the refresh spinner and parses
 * RspMsg<ArrayList<PostNews>>. When there is no error, it toggles the empty view and hands the
 * posts to the list's adapter.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class TopicNewsResponseListener implements Response.Listener<String> {

    final TopicForumActivity activity;

    TopicNewsResponseListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        // Stopped first, so the spinner ends whether or not the response carries an error.
        activity.refreshLayout.setRefreshing(false);
        Type type = new TopicNewsTypeToken().getType();
        RspMsg<ArrayList<PostNews>> messages = GsonHolder.gson.fromJson(response, type);
        if (messages.getError() == null) {
            boolean isEmpty = messages.getData().size() == 0;
            activity.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // The recyclerView's adapter must be a NewsAdapter at this point, or the cast throws.
            NewsAdapter adapter = (NewsAdapter) activity.recyclerView.getAdapter();
            adapter.setPosts(messages.getData());
        }
    }
}
