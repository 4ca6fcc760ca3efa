/*
 * Handles the server's reply to an explore load-more request. It hides the loading footer and
 * parses the JSON into a list of wrappers. When the reply carries no error, it appends them to the
 * adapter and scrolls to the first new row.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ExploreLoadMoreListener implements Response.Listener<String> {
    final ExploreFragment fragment;

    ExploreLoadMoreListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        // The footer is hidden before parsing, so error replies clear it too and the scroll
        // listener's load-more check can fire again.
        fragment.adapter.setFooterShown(false);
        Type type = new ExploreLoadMoreTypeToken(this).getType();
        RspMsg<ArrayList<ExploreWrapper>> resp = GsonHolder.gson.fromJson(json, type);
        if (resp.getError() == null) {
            List<ExploreWrapper> wrappers = resp.getData();
            fragment.adapter.appendItems(wrappers);
            // Index of the first appended row: 25 rows after appending a page of 5 gives 20.
            int pos = fragment.adapter.getItemCount() - wrappers.size();
            // An empty page leaves the list where it is: scrolling past its end would ask for the
            // next page again.
            if (!wrappers.isEmpty()) {
                fragment.recyclerView.smoothScrollToPosition(pos);
            }
        }
    }
}
