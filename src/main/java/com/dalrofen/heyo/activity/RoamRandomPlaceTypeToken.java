/*
 * TypeToken subclass giving Gson the full generic type RspMsg<RandomPlaceRsp> for the random-place
 * reply.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RandomPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;

class RoamRandomPlaceTypeToken extends TypeToken<RspMsg<RandomPlaceRsp>> {

    final RoamRandomPlaceListener listener;

    RoamRandomPlaceTypeToken(RoamRandomPlaceListener listener) {
        this.listener = listener;
    }
}
