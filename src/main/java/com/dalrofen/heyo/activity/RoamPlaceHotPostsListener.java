/*
 * Replaces RoamPlaceActivity's list with the hot posts from a response. The JSON is parsed through
 * RoamPlaceHotPostsTypeToken into RspMsg<ArrayList<PostNews>>. On success the empty placeholder is
 * toggled and the adapter's items are swapped.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RoamPlaceHotPostsListener implements Response.Listener<String> {

    final RoamPlaceActivity activity;

    RoamPlaceHotPostsListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Stopped before the error check so the spinner clears even when the server reports an
        // error.
        activity.refreshLayout.setRefreshing(false);
        final Type type = new RoamPlaceHotPostsTypeToken(this).getType();
        final RspMsg<ArrayList<PostNews>> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() != null) return;
        // Data must be non-null here; an empty page shows emptyLayout instead of the list.
        activity.emptyLayout.setVisibility(rspMsg.getData().size() > 0 ? View.GONE : View.VISIBLE);
        // setItems leaves the adapter unchanged for an empty list, so for a zero-post page only
        // emptyLayout changes.
        activity.adapter.setItems(rspMsg.getData());
    }
}
