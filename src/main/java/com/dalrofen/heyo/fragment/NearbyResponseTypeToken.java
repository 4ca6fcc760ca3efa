/*
 * Captures RspMsg<NearbyPlaceRsp> in its generic superclass so NearbyResponseListener can give
 * Gson the full type through getType().
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.NearbyPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;

class NearbyResponseTypeToken extends TypeToken<RspMsg<NearbyPlaceRsp>> {
    final NearbyResponseListener parent;

    NearbyResponseTypeToken(NearbyResponseListener parent) {
        this.parent = parent;
    }
}
