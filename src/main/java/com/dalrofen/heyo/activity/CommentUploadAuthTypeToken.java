/*
 * Supplies Gson with the generic reply type for the comment upload credential.
 * CommentUploadAuthListener creates a new one for each response and only reads getType.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

/**
 * Subclassing keeps RspMsg<UploadAuth> as the full target type for Gson.
 */
class CommentUploadAuthTypeToken extends TypeToken<RspMsg<UploadAuth>> {

    final CommentUploadAuthListener listener;

    CommentUploadAuthTypeToken(CommentUploadAuthListener listener) {
        super();
        this.listener = listener;
    }
}
