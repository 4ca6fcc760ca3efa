/*
 * Captures RspMsg<LoginRsp> as a runtime Type for Gson in PhoneLoginListener; the listener
 * reference plays no part in the type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;

class PhoneLoginTypeToken extends TypeToken<RspMsg<LoginRsp>> {

    final PhoneLoginListener listener;

    PhoneLoginTypeToken(PhoneLoginListener listener) {
        this.listener = listener;
    }
}
