/*
 * Parses the explore reply as a list of ExploreWrapper. On success with a non-empty list, it
 * stores the group id of the first entry's place group as the camp activity's placeGroupId, then
 * asks the activity to load the place group list and the nearby place group.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ExploreResponseListener implements Response.Listener<String> {

	final MyCampActivity activity;

	ExploreResponseListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new ExploreResponseType(this).getType();
		RspMsg<ArrayList<ExploreWrapper>> msg = GsonHolder.gson.fromJson(response, type);
		// An empty list means no place group nearby, so there is nothing more to load.
		if (msg.getError() == null && !msg.getData().isEmpty()) {
			// 请求接口成功，保存营地id，子频道营地列表和附近的营地
			ArrayList<ExploreWrapper> data = msg.getData();
			// Only the first entry is read; any later entries are ignored.
			activity.placeGroupId = data.get(0).getPlaceGroup().getGroupId();
			activity.loadPlaceGroupList();
			activity.loadPlaceGroupNearby();
		}
	}
}
