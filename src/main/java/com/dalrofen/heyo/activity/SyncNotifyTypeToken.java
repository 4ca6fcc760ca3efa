/*
 * Captures RspMsg<SyncNotifyRsp> as a Type for Gson in SyncNotifyListener; the listener field does
 * not change the captured type.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.SyncNotifyRsp;

class SyncNotifyTypeToken extends TypeToken<RspMsg<SyncNotifyRsp>> {

    final SyncNotifyListener listener;

    SyncNotifyTypeToken(SyncNotifyListener listener) {
        this.listener = listener;
    }
}
