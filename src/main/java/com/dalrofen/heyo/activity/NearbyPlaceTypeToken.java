/*
 * Gson type token capturing RspMsg<Place>, letting getType() parse a single-place reply with its
 * generic argument intact.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

class NearbyPlaceTypeToken extends TypeToken<RspMsg<Place>> {
    final NearbyPlaceResponseListener parent;

    NearbyPlaceTypeToken(NearbyPlaceResponseListener parent) {
        this.parent = parent;
    }
}
