/*
 * Handles a first-page posts reply. It stops the refresh indicator and parses the string as an
 * RspMsg holding a list of posts. On success it shows the empty layout only when the list is
 * empty. It then replaces the contents of the adapter for the current viewMode: mode 0 fills
 * nearbyAdapter and any other mode fills baseCampAdapter.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class NearbyPostsPageResponseListener implements Response.Listener<String> {

    final NearbyFragment fragment;

    NearbyPostsPageResponseListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The indicator stops even when the reply carries an error.
        fragment.refreshLayout.setRefreshing(false);

        Type type = new NearbyPostsPageTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() == null) {
            // A list of size 0 shows the empty layout, and any larger list hides it.
            fragment.emptyLayout.setVisibility(rspMsg.getData().size() > 0 ? View.GONE : View.VISIBLE);
            if (fragment.viewMode == 0) {
                // setPosts replaces the list rather than appending, so this reply restarts paging
                // for that mode.
                fragment.nearbyAdapter.setPosts(rspMsg.getData());
            } else {
                fragment.baseCampAdapter.setPosts(rspMsg.getData());
            }
        }
    }
}
