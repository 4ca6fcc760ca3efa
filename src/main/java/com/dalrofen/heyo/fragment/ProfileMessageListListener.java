/*
 * Handles the message list response. It stops the refresh spinner and parses the JSON into a list
 * of MsgInfo. On success it replaces the adapter's messages and shows the empty view only when the
 * list is empty.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.MsgInfo;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ProfileMessageListListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileMessageListListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        fragment.refreshLayout.setRefreshing(false);
        Type type = new ProfileMessageListTypeToken(this).getType();
        RspMsg<ArrayList<MsgInfo>> rspMessageList = GsonHolder.gson.fromJson(aResponse, type);

        if (rspMessageList.getError() == null) {
            fragment.messageAdapter.setMessages(rspMessageList.getData());
            fragment.emptyLayout.setVisibility(rspMessageList.getData().size() > 0 ? View.GONE : View.VISIBLE);
        }

        // These two calls run even when the response carries an error. After any parsed reply, the
        // comment push flag is cleared and the badges are refreshed.
        Prefs.setPushComment(fragment.getContext(), false);
        fragment.updateBadges();
    }
}
