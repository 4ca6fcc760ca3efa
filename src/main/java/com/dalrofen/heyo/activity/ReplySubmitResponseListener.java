/*
 * Final step of sending a reply: it closes the progress dialog and the activity whatever the
 * outcome. On success it then resets the reply form and shows a toast.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class ReplySubmitResponseListener implements Response.Listener<String> {

    final ReplyActivity activity;

    ReplySubmitResponseListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissing and finishing come before parsing, so both outcomes close the screen;
        // finish() only asks for closing, so the views below can still be used in this call.
        activity.progressDialog.dismiss();
        activity.finish();

        final Type type = new ReplySubmitResponseTypeToken(this).getType();
        final RspMsg<Object> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() == null) {
            ToastUtil.show(activity, R.string.reply_success);
            // Resets the form: no picture, the small image icon, delete icon hidden, no comment id
            // and empty text.
            activity.pictureUri = null;
            activity.replyImageButton.setImageResource(R.drawable.btn_image_small);
            activity.deleteImageView.setVisibility(View.GONE);
            activity.commentId = null;
            activity.replyEditText.setText("");
        } else {
            ToastUtil.show(activity, R.string.reply_failure);
        }
    }
}
