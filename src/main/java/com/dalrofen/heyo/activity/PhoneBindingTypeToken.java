/*
 * Gson type token for RspMsg<Object>, used when only a reply's error field matters.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class PhoneBindingTypeToken extends TypeToken<RspMsg<Object>> {
    final PhoneBindingResponseListener parent;

    PhoneBindingTypeToken(PhoneBindingResponseListener parent) {
        this.parent = parent;
    }
}
