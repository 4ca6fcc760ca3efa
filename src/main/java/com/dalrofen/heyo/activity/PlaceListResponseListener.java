/*
 * Parses a place list reply. On success it replaces the camp activity's places with the parsed
 * list before calling refreshCampState, so the refresh sees the new list. An error reply leaves
 * places unchanged.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PlaceListResponseListener implements Response.Listener<String> {

	final MyCampActivity activity;

	PlaceListResponseListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new PlaceListResponseType(this).getType();
		RspMsg<ArrayList<Place>> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			activity.places = msg.getData();
			activity.refreshCampState();
		}
	}
}
