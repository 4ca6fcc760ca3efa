/*
 * Gson type token for the topic reply, a RspMsg wrapping a DailyTopicRsp, so its generic type
 * survives erasure.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.DailyTopicRsp;
import com.dalrofen.heyo.model.RspMsg;

class WorldTopicRefreshTypeToken extends TypeToken<RspMsg<DailyTopicRsp>> {
    final WorldTopicRefreshListener listener;

    WorldTopicRefreshTypeToken(final WorldTopicRefreshListener li) {
        this.listener = li;
    }
}
