/*
 * Appends the next page of hot posts to RoamPlaceActivity's list. The response is parsed with
 * RoamPlaceMoreHotPostsTypeToken, the posts go after the current rows, and the list scrolls to the
 * first appended one.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RoamPlaceMoreHotPostsListener implements Response.Listener<String> {

    final RoamPlaceActivity activity;

    RoamPlaceMoreHotPostsListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before the error check so a rejected page still hides the footer.
        activity.adapter.setFooterVisible(false);
        final Type type = new RoamPlaceMoreHotPostsTypeToken(this).getType();
        final RspMsg<ArrayList<PostNews>> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() != null) return;
        // appendItems reads the adapter's first row, so the list must already hold posts. It drops
        // the page from the first post whose id matches that top row onward.
        activity.adapter.appendItems(rspMsg.getData());
        // First new row: 20 existing plus 10 appended gives 30 - 10 = 20.
        final int positionStart = activity.adapter.getItemCount() - rspMsg.getData().size();
        // An empty page leaves the list where it is: scrolling past its end would ask for the
        // next page again.
        if (!rspMsg.getData().isEmpty()) {
            activity.recyclerView.smoothScrollToPosition(positionStart);
        }
    }
}
