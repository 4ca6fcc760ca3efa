package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

/**
 * It captures RspMsg<Object> as a TypeToken, so Gson checks the error field and leaves any data as
 * generic objects.
 */
class CommentSubmitRspType extends TypeToken<RspMsg<Object>> {

    final CommentSubmitResponseListener listener;

    CommentSubmitRspType(CommentSubmitResponseListener listener) {
        super();
        this.listener = listener;
    }
}
