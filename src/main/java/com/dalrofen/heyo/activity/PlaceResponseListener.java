/*
 * Parses a single place reply. On success it stores the place as the camp activity's place and
 * then calls refreshCampState, so the refresh uses the new value. An error reply changes nothing.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;

class PlaceResponseListener implements Response.Listener<String> {

	final MyCampActivity activity;

	PlaceResponseListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new PlaceResponseType(this).getType();
		RspMsg<Place> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			activity.place = msg.getData();
			activity.refreshCampState();
		}
	}
}
