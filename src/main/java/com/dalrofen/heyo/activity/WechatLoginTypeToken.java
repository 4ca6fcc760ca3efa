/*
 * Captures RspMsg<ThirdPartyUserInfo> for the first parse in WechatLoginListener; the stored
 * listener plays no part in the type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.ThirdPartyUserInfo;

class WechatLoginTypeToken extends TypeToken<RspMsg<ThirdPartyUserInfo>> {

    final WechatLoginListener listener;

    WechatLoginTypeToken(WechatLoginListener listener) {
        this.listener = listener;
    }
}
