/*
 * Parses the reply to a post delete into a generic response. On success it shows a toast and
 * finishes the comment activity; otherwise it shows a failure toast and the screen stays open.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response.Listener;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class DeletePostListener implements Listener<String> {
    final CommentActivity activity;

    DeletePostListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new DeletePostTypeToken(this).getType();

        //noinspection unchecked
        RspMsg<Object> rspMsg = GsonHolder.gson.fromJson(response, type);
        // A null error field is the only success test; the payload is never read.
        if (rspMsg.getError() == null) {
            ToastUtil.show(activity, R.string.delete_success);
            activity.finish();
        } else {
            ToastUtil.show(activity, R.string.delete_failure);
        }
    }
}
