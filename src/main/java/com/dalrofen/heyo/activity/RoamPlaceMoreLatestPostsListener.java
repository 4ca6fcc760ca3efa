/*
 * Load-more counterpart for RoamPlaceActivity's latest posts. It hides the footer, parses the page
 * with RoamPlaceMoreLatestPostsTypeToken, appends it through the adapter and smooth-scrolls to the
 * first new row, matching RoamPlaceMoreHotPostsListener step for step.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RoamPlaceMoreLatestPostsListener implements Response.Listener<String> {

    final RoamPlaceActivity activity;

    RoamPlaceMoreLatestPostsListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before the error check so a rejected page still clears the footer.
        activity.adapter.setFooterVisible(false);
        final Type type = new RoamPlaceMoreLatestPostsTypeToken(this).getType();
        final RspMsg<ArrayList<PostNews>> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() != null) return;
        // Needs at least one row already in the adapter, because appendItems reads item 0. Posts
        // from the first one sharing the top row's id onward are dropped.
        activity.adapter.appendItems(rspMsg.getData());
        // Index of the first appended item: 20 rows plus 10 new gives 30 - 10 = 20.
        final int positionStart = activity.adapter.getItemCount() - rspMsg.getData().size();
        // An empty page leaves the list where it is: scrolling past its end would ask for the
        // next page again.
        if (!rspMsg.getData().isEmpty()) {
            activity.recyclerView.smoothScrollToPosition(positionStart);
        }
    }
}
