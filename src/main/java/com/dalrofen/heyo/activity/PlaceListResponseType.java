/*
 * Subclassing TypeToken keeps the full generic type, RspMsg of ArrayList of Place, so Gson can
 * build the place list.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Gson type of the place list response.
 */
class PlaceListResponseType extends TypeToken<RspMsg<ArrayList<Place>>> {

	final PlaceListResponseListener owner;

	PlaceListResponseType(PlaceListResponseListener owner) {

		this.owner = owner;
	}
}
