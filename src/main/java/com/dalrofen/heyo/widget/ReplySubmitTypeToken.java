package com.dalrofen.heyo.widget;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Keeps RspMsg<Object> through erasure so Gson can parse the response with untyped data.
 */
class ReplySubmitTypeToken extends TypeToken<RspMsg<Object>> {

    final ReplySubmitResponseListener owner;

    ReplySubmitTypeToken(ReplySubmitResponseListener owner) {
        this.owner = owner;
    }

}
