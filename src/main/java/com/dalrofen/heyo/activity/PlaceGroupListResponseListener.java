/*
 * On a successful place-list reply, hands the same list to the pager adapter and to drawPlaces.
 * The page-change listener uses one page position to index both placeAdapter's places and
 * activity.markers, so the two must line up.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PlaceGroupListResponseListener implements Response.Listener<String> {
    final PlaceGroupActivity activity;

    PlaceGroupListResponseListener(PlaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new PlaceGroupListTypeToken(this).getType();
        RspMsg<ArrayList<Place>> msg = GsonHolder.gson.fromJson(response, type);
        if (null == msg.getError()) {
            activity.placeAdapter.setPlaces(msg.getData());
            activity.drawPlaces(msg.getData());
        }
    }
}
