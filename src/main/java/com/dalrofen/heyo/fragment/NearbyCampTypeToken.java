/*
 * Gson type token for the camp reply, a RspMsg wrapping a LoginRsp, used by NearbyCampListener to
 * parse it.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;

class NearbyCampTypeToken extends TypeToken<RspMsg<LoginRsp>> {
    final NearbyCampListener listener;

    NearbyCampTypeToken(final NearbyCampListener li) {
        this.listener = li;
    }
}
