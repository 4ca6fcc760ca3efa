/*
 * Handles a message-detail reply on the profile screen. It parses the reply and, when no error
 * comes back, opens CommentActivity with the detail's post under the news extra. An error reply
 * opens nothing and shows nothing.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.model.MsgDetailRsp;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;

class ProfileNewsDetailListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileNewsDetailListener(final ProfileFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        Type type = new ProfileNewsDetailTypeToken(this).getType();
        RspMsg<MsgDetailRsp> msgDetail= GsonHolder.gson.fromJson(json, type);
        if (msgDetail.getError() == null) {
            // The post is nested one level down, inside the reply's data.
            PostNews postNews = msgDetail.getData().getNews();
            Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
            intent.putExtra("news", postNews);
            fragment.startActivity(intent);
        }
    }
}
