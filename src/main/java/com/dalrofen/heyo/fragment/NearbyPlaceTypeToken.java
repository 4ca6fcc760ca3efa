package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.NearbyPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Subclassing TypeToken keeps the generic reply type for Gson to read.
 */
class NearbyPlaceTypeToken extends TypeToken<RspMsg<NearbyPlaceRsp>> {

    final NearbyPlaceResponseListener owner;

    NearbyPlaceTypeToken(NearbyPlaceResponseListener owner) {
        this.owner = owner;
    }
}
