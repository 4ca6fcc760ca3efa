/*
 * Handles the reply to a world posts refresh. It stops the spinner and, when no error comes back,
 * toggles the empty view and replaces the posts. Then it clears the world push flag and redraws
 * badges.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

class WorldNewsRefreshListener implements Response.Listener<String> {
    final WorldFragment fragment;

    WorldNewsRefreshListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        fragment.refreshLayout.setRefreshing(false);
        Type type = new WorldNewsRefreshTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> resp = GsonHolder.gson.fromJson(json, type);
        if (resp.getError() == null) {
            // The empty-state view shows only when the page holds no posts.
            fragment.emptyLayout.setVisibility(resp.getData().size() > 0 ? View.GONE : View.VISIBLE);
            fragment.postAdapter.setPosts(resp.getData());
        }
        // The push flag is cleared and badges redrawn whether or not the reply carried an error.
        Prefs.setPushWorld(fragment.getContext(), false);
        fragment.updateBadges();
    }
}
