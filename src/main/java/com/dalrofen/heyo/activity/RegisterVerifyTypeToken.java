/*
 * Named TypeToken subclass that lets Gson read the generic type RspMsg<Object> at runtime; it
 * keeps a reference to its listener.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class RegisterVerifyTypeToken extends TypeToken<RspMsg<Object>> {

    final RegisterVerifyResponseListener listener;

    RegisterVerifyTypeToken(RegisterVerifyResponseListener listener) {
        this.listener = listener;
    }
}
