/*
 * Success callback for loading more comments: it parses the JSON reply with Gson and, when the
 * reply carries no error, appends the new comments to the activity's adapter.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.CommentListRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;

class CommentLoadMoreListener implements Response.Listener<String> {
    final CommentActivity commentActivity;

    CommentLoadMoreListener(CommentActivity activity) {
        commentActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before parsing, so the loading indicator goes away even when the reply holds an
        // error.
        commentActivity.commentAdapter.setHeaderShown(false);
        Type type = new CommentLoadMoreTypeToken(this).getType();
        RspMsg<CommentListRsp> msg = GsonHolder.gson.fromJson(response, type);
        if (msg.getError() == null) {
            commentActivity.commentAdapter.setPostNews(msg.getData().getPostNews());
            commentActivity.commentAdapter.addComments(msg.getData().getComments());
        }
    }
}
