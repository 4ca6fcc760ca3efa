/*
 * Handles the reply to an explore refresh. It stops the refresh spinner and parses the JSON into
 * wrappers. When no error comes back, it replaces the adapter's rows with them.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ExploreRefreshResponseListener implements Response.Listener<String> {
    final ExploreFragment fragment;

    ExploreRefreshResponseListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        // The spinner stops before parsing, so it also stops for error replies.
        fragment.refreshLayout.setRefreshing(false);
        Type type = new ExploreRefreshTypeToken(this).getType();
        RspMsg<ArrayList<ExploreWrapper>> resp = GsonHolder.gson.fromJson(json, type);
        if (resp.getError() == null) {
            List<ExploreWrapper> wrappers = resp.getData();
            // The empty-state view shows only for an empty page: 0 wrappers makes it VISIBLE, 3
            // makes it GONE.
            fragment.emptyLayout.setVisibility(wrappers.size() > 0 ? View.GONE : View.VISIBLE);
            fragment.adapter.setItems(wrappers);
        }
    }
}
