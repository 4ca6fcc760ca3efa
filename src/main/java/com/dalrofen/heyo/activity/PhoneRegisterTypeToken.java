/*
 * Gives Gson the RspMsg<Object> type for registration replies; the data part is left untyped.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class PhoneRegisterTypeToken extends TypeToken<RspMsg<Object>> {

    final PhoneRegisterListener listener;

    PhoneRegisterTypeToken(PhoneRegisterListener listener) {
        this.listener = listener;
    }
}
