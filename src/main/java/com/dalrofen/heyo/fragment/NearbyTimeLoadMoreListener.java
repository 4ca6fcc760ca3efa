/*
 * Handles the reply to a next-page request. On success it hides the footer of the adapter for the
 * current viewMode, which is nearbyAdapter for 0 and baseCampAdapter otherwise. It then appends
 * the page to that adapter's posts. A reply carrying an error leaves the footer and the list
 * unchanged.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class NearbyTimeLoadMoreListener implements Response.Listener<String> {

    final NearbyFragment fragment;

    NearbyTimeLoadMoreListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Type type = new NearbyTimeLoadMoreTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() == null) {
            // The target adapter is picked from viewMode when the reply arrives.
            if (fragment.viewMode == 0) {
                fragment.nearbyAdapter.setShowFooter(false);
                // Appending keeps earlier pages.
                fragment.nearbyAdapter.appendPosts(rspMsg.getData());
            } else {
                fragment.baseCampAdapter.setShowFooter(false);
                fragment.baseCampAdapter.appendPosts(rspMsg.getData());
            }
        }
    }
}
