package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UserPost;

/**
 * It captures RspMsg<UserPost> as a TypeToken, so Gson reads the profile reply into its nested
 * data type.
 */
class UserInfoRspType extends TypeToken<RspMsg<UserPost>> {

    final UserInfoResponseListener listener;

    UserInfoRspType(UserInfoResponseListener listener) {
        super();
        this.listener = listener;
    }
}
