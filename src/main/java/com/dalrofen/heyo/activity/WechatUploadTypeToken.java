package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

class WechatUploadTypeToken extends TypeToken<RspMsg<UploadAuth>> {

    final WechatUploadListener listener;

    WechatUploadTypeToken(WechatUploadListener listener) {
        this.listener = listener;
    }
}
