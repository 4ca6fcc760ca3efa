package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Appends the next page of replied posts.
 */
class ProfileReplyMoreListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileReplyMoreListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        // The footer is hidden before the error check, so an error response also clears it.
        fragment.replyAdapter.setFooterVisible(false);
        Type type = new ProfileReplyMoreTypeToken(this).getType();
        RspMsg<ArrayList<PostNews>> rspPostNews = GsonHolder.gson.fromJson(aResponse, type);

        // curEndPos is read before appendItems so the appended rows do not shift it. If
        // getItemCount() returns 20, curEndPos is 19.
        if (rspPostNews.getError() == null) {
            //save current end position, notify start from last index
            int curEndPos = fragment.replyAdapter.getItemCount() - 1;

            // append the response to the data list
            fragment.replyAdapter.appendItems(rspPostNews.getData());

            // scroll to the previous position
            fragment.recyclerView.smoothScrollToPosition(curEndPos);
        }
    }
}
