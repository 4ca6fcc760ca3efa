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

    ProfileReplyMoreListener(final ProfileFragment aFrag) {
        fragment = aFrag;
    }

    @Override
    public void onResponse(String aResponse) {
        // The footer is hidden before the error check, so an error response also clears it.
        fragment.replyAdapter.setShowFooter(false);
        Type type = new ProfileReplyMoreTypeToken(this).b();
        RspMsg<ArrayList<PostNews>> rspPostNews = GsonHolder.gson.a(aResponse, type);

        // curEndPos is read before appendPosts so the appended rows do not shift it. If a()
        // returns 20, curEndPos is 19.
        if (rspPostNews.getError() == null) {
            //save current end position, notify start from last index
            int curEndPos = fragment.replyAdapter.a() - 1;

            // append the response to the data list
            fragment.replyAdapter.appendPosts(rspPostNews.getData());

            // scroll to the previous position
            fragment.recyclerView.b(curEndPos);
        }
    }
}
