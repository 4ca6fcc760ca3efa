/*
 * Gson type token for the detail reply, a RspMsg wrapping a MsgDetailRsp, so its generic type
 * survives erasure.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.MsgDetailRsp;
import com.dalrofen.heyo.model.RspMsg;

class ProfileNewsDetailTypeToken extends TypeToken<RspMsg<MsgDetailRsp>> {
    final ProfileNewsDetailListener listener;

    ProfileNewsDetailTypeToken(final ProfileNewsDetailListener li) {
        this.listener = li;
    }
}
