/*
 * It handles the reply to a comment or reply submission: it closes the progress dialog and parses
 * the JSON. It chooses the toast text by whether a reply target was set. On success it clears the
 * composer state and reloads comments.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class CommentSubmitResponseListener implements Response.Listener<String> {

    final CommentActivity activity;

    CommentSubmitResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rspStr) {
        activity.progressDialog.dismiss();
        Type rspType = new CommentSubmitRspType(this).getType();
        RspMsg<Object> commonRsp = GsonHolder.gson.fromJson(rspStr, rspType);
        if (commonRsp.getError() == null) {
            // The reply target is read here before it is reset to null below, so the toast matches
            // what was actually sent.
            if (activity.replyTarget == null) {
                ToastUtil.show(activity, R.string.comment_success);
            } else {
                ToastUtil.show(activity, R.string.reply_success);
            }
            // 重置图片、删除按钮、回复目标和输入内容，然后刷新评论
            activity.imageUri = null;
            activity.replyImageButton.setImageResource(R.drawable.btn_image_small);
            activity.deleteImageView.setVisibility(View.GONE);
            activity.replyTarget = null;
            activity.replyEditText.setText("");
            activity.loadSortedComments();
        } else {
            // On failure the text, image and reply target are left as they were, so the same input
            // can be sent again.
            if (activity.replyTarget == null) {
                ToastUtil.show(activity, R.string.comment_failure);
            } else {
                ToastUtil.show(activity, R.string.reply_failure);
            }
        }
    }
}
