/*
 * Response side of RoamPlaceActivity's latest-posts request and the counterpart of
 * RoamPlaceHotPostsListener. It uses the same parsing, the same empty-layout rule and the same
 * full replacement of the adapter's items.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fills the roam-place list from a response. The refresh spinner is stopped before parsing, so it
 * stops even when the response carries an error.
 */
class RoamPlaceLatestPostsListener implements Response.Listener<String> {

    final RoamPlaceActivity activity;

    RoamPlaceLatestPostsListener(RoamPlaceActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        activity.refreshLayout.setRefreshing(false);
        // A fresh token is made for each response; the Type it yields is the same every time.
        Type type = new RoamPlaceLatestPostsTypeToken().getType();
        RspMsg<ArrayList<PostNews>> messages = GsonHolder.gson.fromJson(response, type);
        if (messages.getError() == null) {
            // The empty layout shows only when the list has zero posts. On an error nothing below
            // runs, so the previous list stays.
            int visibility = messages.getData().size() > 0 ? View.GONE : View.VISIBLE;
            activity.emptyLayout.setVisibility(visibility);
            // setItems ignores an empty list, so with zero posts the earlier rows stay in the
            // adapter while the empty layout is shown.
            activity.adapter.setItems(messages.getData());
        }
    }
}
