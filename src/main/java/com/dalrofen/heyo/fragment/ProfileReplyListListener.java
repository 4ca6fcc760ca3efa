/*
 * Handles the my-replies list response. It parses the JSON into a list of PostNews. On success it
 * replaces the adapter's items and shows the empty view only when none came back.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ProfileReplyListListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileReplyListListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        // The spinner is stopped before parsing, so it stops even when the response carries an
        // error.
        fragment.refreshLayout.setRefreshing(false);
        Type type = new ProfileReplyListTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> rspPostReplyList = GsonHolder.gson.fromJson(aResponse, type);

        if (rspPostReplyList.getError() == null) {
            fragment.replyAdapter.setItems(rspPostReplyList.getData());
            fragment.emptyLayout.setVisibility(rspPostReplyList.getData().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
