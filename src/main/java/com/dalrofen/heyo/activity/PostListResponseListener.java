/*
 * It handles a page of extra posts: it hides the loading footer, parses the list, appends it to
 * the adapter and scrolls to the first new row.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PostListResponseListener implements Response.Listener<String> {

    final UserInfoActivity activity;

    PostListResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rspStr) {
        // The footer is hidden before parsing, whatever the result, so the scroll listener's
        // footer check allows the next load.
        activity.postAdapter.setFooterVisible(false);
        Type rspType = new PostListRspType(this).getType();
        RspMsg<ArrayList<PostNews>> newsListRsp = GsonHolder.gson.fromJson(rspStr, rspType);
        if (newsListRsp.getError() == null) {
            activity.postAdapter.appendItems(newsListRsp.getData());
            // The count is read after appending, so subtracting the page size gives the first new
            // row. For example, 10 rows plus 5 new gives 15 - 5 = 10.
            int position = activity.postAdapter.getItemCount() - newsListRsp.getData().size();
            // An empty page leaves the list where it is: scrolling past its end would ask for the
            // next page again.
            if (!newsListRsp.getData().isEmpty()) {
                activity.recyclerView.smoothScrollToPosition(position);
            }
        }
    }
}
