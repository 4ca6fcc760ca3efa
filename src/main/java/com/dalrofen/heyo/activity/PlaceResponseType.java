/*
 * Keeps the full generic type RspMsg of Place for Gson, which a plain class literal would lose.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Gson type of the place response.
 */
class PlaceResponseType extends TypeToken<RspMsg<Place>> {

	final PlaceResponseListener owner;

	PlaceResponseType(PlaceResponseListener owner) {

		this.owner = owner;
	}
}
