/*
 * Parses the reply to a comment delete. On success it removes the item whose view was last clicked
 * and shows a success toast; otherwise it shows a failure toast.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response.Listener;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class DeleteCommentListener implements Listener<String> {
    final CommentActivity activity;

    DeleteCommentListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The TypeToken subclass keeps the generic RspMsg<Object> type, which a plain class
        // literal would lose to erasure.
        Type type = new DeleteCommentTypeToken(this).getType();

        //noinspection unchecked
        RspMsg<Object> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() == null) {
            View clicked = activity.commentAdapter.getClickedView();
            // The position is looked up from the stored clicked view at reply time, not from when
            // the delete was requested.
            int pos = activity.recyclerView.getChildAdapterPosition(clicked);
            activity.commentAdapter.removeComment(pos);
            ToastUtil.show(activity, R.string.delete_success);
        } else {
            ToastUtil.show(activity, R.string.delete_failure);
        }
    }
}
