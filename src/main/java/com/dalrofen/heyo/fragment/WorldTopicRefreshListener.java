/*
 * Handles the reply to a topic refresh on the world screen. It stops the spinner and, when no
 * error comes back, toggles the empty view and replaces the topics. Then it clears the topic push
 * flag and redraws badges.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.DailyTopicRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;

class WorldTopicRefreshListener implements Response.Listener<String> {
    final WorldFragment fragment;

    WorldTopicRefreshListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        fragment.refreshLayout.setRefreshing(false);
        Type type = new WorldTopicRefreshTypeToken(this).getType();
        RspMsg<DailyTopicRsp> resp = GsonHolder.gson.fromJson(json, type);
        if (resp.getError() == null) {
            // The topics sit inside the reply's DailyTopicRsp; the empty view shows only when that
            // list is empty.
            fragment.emptyLayout.setVisibility(resp.getData().getTopics().size() > 0 ? View.GONE : View.VISIBLE);
            fragment.topicAdapter.setTopics(resp.getData().getTopics());
        }
        // The push flag is cleared and badges redrawn whether or not the reply carried an error.
        Prefs.setPushTopic(fragment.getContext(), false);
        fragment.updateBadges();
    }
}
