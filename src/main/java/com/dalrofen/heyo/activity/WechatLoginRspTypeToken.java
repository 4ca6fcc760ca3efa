/*
 * Captures RspMsg<LoginRsp> for the second, success-only parse in WechatLoginListener; the
 * listener field does not affect the type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;

class WechatLoginRspTypeToken extends TypeToken<RspMsg<LoginRsp>> {

    final WechatLoginListener listener;

    WechatLoginRspTypeToken(WechatLoginListener listener) {
        this.listener = listener;
    }
}
