/*
 * TypeToken subclass whose superclass carries RspMsg<Object>, so Gson can parse delete replies
 * into that generic type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class DeleteCommentTypeToken extends TypeToken<RspMsg<Object>> {
    final DeleteCommentListener owner;

    DeleteCommentTypeToken(DeleteCommentListener owner) {
        this.owner = owner;
    }
}
