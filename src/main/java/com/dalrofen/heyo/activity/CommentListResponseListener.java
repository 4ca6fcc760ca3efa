/*
 * It handles the comment list reply: it stops the refresh spinner and parses the JSON into a
 * response wrapper. When no error is set, it gives the post and its comments to the adapter and
 * hides the reply bar when the post's content is empty. An error reply changes nothing beyond the
 * spinner.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.CommentListRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;

class CommentListResponseListener implements Response.Listener<String> {

    final CommentActivity activity;

    CommentListResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rspStr) {
        activity.refreshLayout.setRefreshing(false);
        // The TypeToken subclass keeps the full generic type RspMsg<CommentListRsp>, so Gson can
        // build the nested data object rather than plain maps.
        Type rspType = new CommentListRspType(this).getType();
        RspMsg<CommentListRsp> commentListRsp = GsonHolder.gson.fromJson(rspStr, rspType);
        if (commentListRsp.getError() == null) {
            activity.commentAdapter.setPostNews(commentListRsp.getData().getPostNews());
            // Opened by post id alone, the post arrives only here: keep it and bind the header row.
            activity.post = commentListRsp.getData().getPostNews();
            // Only row 0 is rebound here, because the post was set on the adapter just above.
            activity.commentAdapter.notifyItemChanged(0);
            activity.commentAdapter.setComments(commentListRsp.getData().getComments());
            activity.replyLayout.setVisibility(commentListRsp.getData().getPostNews().getPostInfo().getContent().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
