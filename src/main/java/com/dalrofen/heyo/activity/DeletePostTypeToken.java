/*
 * TypeToken subclass whose superclass carries RspMsg<Object>, so Gson can parse post delete
 * replies generically.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class DeletePostTypeToken extends TypeToken<RspMsg<Object>> {
    final DeletePostListener owner;

    DeletePostTypeToken(DeletePostListener owner) {
        this.owner = owner;
    }
}
