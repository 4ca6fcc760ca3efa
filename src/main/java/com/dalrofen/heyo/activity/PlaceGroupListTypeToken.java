/*
 * Gson type token capturing RspMsg<ArrayList<Place>>, so a place-list reply parses into typed
 * Place objects rather than raw maps.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class PlaceGroupListTypeToken extends TypeToken<RspMsg<ArrayList<Place>>> {
    final PlaceGroupListResponseListener parent;

    PlaceGroupListTypeToken(PlaceGroupListResponseListener parent) {
        this.parent = parent;
    }
}
