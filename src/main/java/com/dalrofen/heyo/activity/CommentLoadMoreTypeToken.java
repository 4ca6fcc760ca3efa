/*
 * Gson type token subclass that keeps RspMsg<CommentListRsp> at run time, so load-more replies
 * parse into that generic type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.CommentListRsp;
import com.dalrofen.heyo.model.RspMsg;

class CommentLoadMoreTypeToken extends TypeToken<RspMsg<CommentListRsp>> {
    final CommentLoadMoreListener loadMoreListener;

    CommentLoadMoreTypeToken(CommentLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
