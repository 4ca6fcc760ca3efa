/*
 * TypeToken subclass giving Gson the full generic type RspMsg<UploadAuth> for the upload
 * authorisation reply.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

class ReplyUploadAuthTypeToken extends TypeToken<RspMsg<UploadAuth>> {

    final ReplyUploadAuthListener listener;

    ReplyUploadAuthTypeToken(ReplyUploadAuthListener listener) {
        this.listener = listener;
    }
}
