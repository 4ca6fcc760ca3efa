package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.model.MsgInfo;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Appends the next page of messages to messageAdapter.
 */
class ProfileMessageMoreListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileMessageMoreListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        // The footer is hidden before the error check, so it goes away even when the server
        // reports an error.
        fragment.messageAdapter.setFooterVisible(false);
        Type type = new ProfileMessageMoreTypeToken(this).getType();
        RspMsg<ArrayList<MsgInfo>> rspPostComments = GsonHolder.gson.fromJson(aResponse, type);

        // curEndPos must be read before appendMessages, or the new rows would shift it. With 11
        // items, curEndPos is 10.
        if (rspPostComments.getError() == null) {
            //save current end position, notify start from last index
            int curEndPos = fragment.messageAdapter.getItemCount() - 1;//header: index 0

            // append the response to the data list
            fragment.messageAdapter.appendMessages(rspPostComments.getData());

            // scroll to the previous position
            fragment.recyclerView.smoothScrollToPosition(curEndPos);
        }
    }
}
