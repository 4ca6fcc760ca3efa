/*
 * It captures the generic type RspMsg<CommentListRsp> as a TypeToken for Gson, and it holds the
 * listener that creates it.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.CommentListRsp;
import com.dalrofen.heyo.model.RspMsg;

class CommentListRspType extends TypeToken<RspMsg<CommentListRsp>> {

    final CommentListResponseListener listener;

    CommentListRspType(CommentListResponseListener listener) {
        super();
        this.listener = listener;
    }
}
