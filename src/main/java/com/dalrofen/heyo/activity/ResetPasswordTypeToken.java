/*
 * TypeToken subclass whose superclass carries RspMsg<Object>, so Gson can parse password reset
 * replies generically.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class ResetPasswordTypeToken extends TypeToken<RspMsg<Object>> {
    final ResetPasswordResponseListener owner;

    ResetPasswordTypeToken(ResetPasswordResponseListener owner) {
        this.owner = owner;
    }
}
