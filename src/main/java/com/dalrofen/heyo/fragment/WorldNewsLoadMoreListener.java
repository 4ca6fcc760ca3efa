/*
 * Handles the reply to a world load-more request. It hides the loading footer and parses the JSON
 * into posts. When no error comes back, it appends them and scrolls to the first new post.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class WorldNewsLoadMoreListener implements Response.Listener<String> {
    final WorldFragment fragment;

    WorldNewsLoadMoreListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        // The footer is hidden before parsing, so error replies clear it too and the load-more
        // check can fire again.
        fragment.postAdapter.setFooterVisible(false);
        Type type = new WorldNewsLoadMoreTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> resp = GsonHolder.gson.fromJson(json, type);
        if (resp.getError() == null) {
            fragment.postAdapter.appendPosts(resp.getData());
            // Index of the first appended post: 30 items after appending 10 gives 20.
            int pos = fragment.postAdapter.getItemCount() - resp.getData().size();
            // An empty page leaves the list where it is: scrolling past its end would ask for the
            // next page again.
            if (!resp.getData().isEmpty()) {
                fragment.recyclerView.smoothScrollToPosition(pos);
            }
        }
    }
}
