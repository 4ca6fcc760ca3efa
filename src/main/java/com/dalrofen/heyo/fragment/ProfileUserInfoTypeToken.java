/*
 * Subclassing TypeToken keeps RspMsg<MyInfo> available at runtime for Gson to parse the user info
 * reply.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;

class ProfileUserInfoTypeToken extends TypeToken<RspMsg<MyInfo>> {
    final ProfileUserInfoListener listener;

    ProfileUserInfoTypeToken(final ProfileUserInfoListener aListener) {
        listener = aListener;
    }
}
