/*
 * Gives Gson the RspMsg<Object> type for WeChat registration replies; the data stays untyped.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class WechatRegisterTypeToken extends TypeToken<RspMsg<Object>> {

    final WechatRegisterListener listener;

    WechatRegisterTypeToken(WechatRegisterListener listener) {
        this.listener = listener;
    }
}
