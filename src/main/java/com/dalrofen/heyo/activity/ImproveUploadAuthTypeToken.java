/*
 * Carries the generic type RspMsg<UploadAuth> to Gson for the avatar upload credential reply, and
 * stores the listener that created it.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

class ImproveUploadAuthTypeToken extends TypeToken<RspMsg<UploadAuth>> {

    final ImproveUploadAuthListener listener;

    ImproveUploadAuthTypeToken(ImproveUploadAuthListener listener) {
        this.listener = listener;
    }
}
