/*
 * TypeToken subclass giving Gson the full generic type RspMsg<Object> for the reply submit
 * response.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class ReplySubmitResponseTypeToken extends TypeToken<RspMsg<Object>> {

    final ReplySubmitResponseListener listener;

    ReplySubmitResponseTypeToken(ReplySubmitResponseListener listener) {
        this.listener = listener;
    }
}
