/*
 * Takes the random-place reply, stores its place group and place on the roam screen, then shows
 * the popup.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalrofen.heyo.model.RandomPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;

class RoamRandomPlaceListener implements Response.Listener<String> {

    final RoamActivity activity;

    RoamRandomPlaceListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        Type rspMsgType = new RoamRandomPlaceTypeToken(this).getType();
        RspMsg<RandomPlaceRsp> rspMsg = gson.fromJson(response, rspMsgType);
        // An error reply returns silently, and no popup appears.
        if (rspMsg.getError() != null) return;

        RandomPlaceRsp randomPlaceRsp = rspMsg.getData();
        // Both fields are set before showPopup because the popup's dismiss handler later passes
        // them to the place screen.
        activity.placeGroup = randomPlaceRsp.getPlaceGrp();
        activity.place = randomPlaceRsp.getPlace();
        activity.showPopup();
    }
}
