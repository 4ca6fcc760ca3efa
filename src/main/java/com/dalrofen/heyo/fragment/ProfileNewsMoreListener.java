package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Appends the next page of the user's posts.
 */
class ProfileNewsMoreListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileNewsMoreListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        // The footer is hidden first, so it clears whether or not the response has an error.
        fragment.postAdapter.setFooterVisible(false);
        Type type = new ProfileNewsMoreTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> rspPostNews = GsonHolder.gson.fromJson(aResponse, type);

        // curEndPos is taken before appendPosts. If getItemCount() returns 20, curEndPos is 19.
        if (rspPostNews.getError() == null) {
            //save current end position, notify start from last index
            int curEndPos = fragment.postAdapter.getItemCount() - 1;

            // append the response to the data list
            fragment.postAdapter.appendPosts(rspPostNews.getData());

            // scroll to the previous position
            fragment.recyclerView.smoothScrollToPosition(curEndPos);
        }
    }
}
