/*
 * Success callback for a comment refresh: it stops the swipe spinner, parses the JSON reply with
 * Gson and, if no error came back, replaces the adapter's post and comments.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.CommentListRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;

class CommentRefreshListener implements Response.Listener<String> {
    final CommentActivity commentActivity;

    CommentRefreshListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        commentActivity.refreshLayout.setRefreshing(false);
        Type type = new CommentRefreshTypeToken(this).getType();
        RspMsg<CommentListRsp> msg = GsonHolder.gson.fromJson(response, type);
        if (msg.getError() == null) {
            commentActivity.commentAdapter.setPostNews(msg.getData().getPostNews());
            // Replaces the whole list, unlike the load-more path, which appends.
            commentActivity.commentAdapter.setComments(msg.getData().getComments());
            // The reply bar is hidden when the post's content is an empty string.
            commentActivity.replyLayout.setVisibility(msg.getData().getPostNews().getPostInfo().getContent().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
