/*
 * Captures the generic type RspMsg<MyInfo> for Gson when YunbaAliasListener parses its reply; the
 * stored listener does not affect the type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;

class MyInfoTypeToken extends TypeToken<RspMsg<MyInfo>> {

    final YunbaAliasListener listener;

    MyInfoTypeToken(YunbaAliasListener listener) {
        this.listener = listener;
    }
}
