package com.dalrofen.heyo.widget;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

/**
 * Subclassing TypeToken keeps RspMsg<UploadAuth> available to Gson despite generic erasure.
 */
class ReplyUploadAuthTypeToken extends TypeToken<RspMsg<UploadAuth>> {

    final ReplyUploadAuthListener owner;

    ReplyUploadAuthTypeToken(ReplyUploadAuthListener owner) {
        this.owner = owner;
    }

}
