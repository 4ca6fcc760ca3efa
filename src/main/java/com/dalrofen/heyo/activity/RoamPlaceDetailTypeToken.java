/*
 * TypeToken subclass giving Gson the full generic type RspMsg<Place> for the place detail reply.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

class RoamPlaceDetailTypeToken extends TypeToken<RspMsg<Place>> {

    final RoamPlaceDetailListener listener;

    RoamPlaceDetailTypeToken(RoamPlaceDetailListener listener) {
        this.listener = listener;
    }
}
