package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

/**
 * Subclassing keeps RspMsg<UploadAuth> as the full target type for Gson.
 */
class UploadAuthRspType extends TypeToken<RspMsg<UploadAuth>> {

    final UploadAuthResponseListener2 listener;

    UploadAuthRspType(UploadAuthResponseListener2 listener) {
        super();
        this.listener = listener;
    }
}
