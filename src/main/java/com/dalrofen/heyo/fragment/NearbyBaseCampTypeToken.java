/*
 * Gives Gson the full generic type RspMsg<NearbyPlaceRsp>, which a plain Class object cannot
 * express.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.NearbyPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;

class NearbyBaseCampTypeToken extends TypeToken<RspMsg<NearbyPlaceRsp>> {

    final NearbyBaseCampListener owner;

    NearbyBaseCampTypeToken(NearbyBaseCampListener owner) {
        this.owner = owner;
    }
}
