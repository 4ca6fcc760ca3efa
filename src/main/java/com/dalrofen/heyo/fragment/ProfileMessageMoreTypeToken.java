/*
 * Subclassing TypeToken keeps RspMsg<ArrayList<MsgInfo>> available at runtime for Gson to parse a
 * further page of messages. The listener field is only stored.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.MsgInfo;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class ProfileMessageMoreTypeToken extends TypeToken<RspMsg<ArrayList<MsgInfo>>> {
    final ProfileMessageMoreListener listener;

    ProfileMessageMoreTypeToken(final ProfileMessageMoreListener aListener) {
        listener = aListener;
    }
}
