/*
 * Handles the posts reply: stops the refresh spinner, parses the JSON into a post list, and on
 * success replaces the adapter's items and toggles the empty view.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class NearbyNewsResponseListener implements Response.Listener<String> {
    final NearbyPlaceActivity activity;

    NearbyNewsResponseListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Runs before parsing, so the spinner stops even when the reply carries an error.
        activity.refreshLayout.setRefreshing(false);

        Type type = new NearbyNewsTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> msg = GsonHolder.gson.fromJson(response, type);
        if (null == msg.getError()) {
            // Zero posts shows the empty layout; any posts hide it.
            activity.emptyLayout.setVisibility(msg.getData().size() > 0 ? View.GONE : View.VISIBLE);
            activity.adapter.setItems(msg.getData());
        }
    }
}
