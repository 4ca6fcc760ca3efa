/*
 * Handles the post-submit reply. On success it clears the draft, the selected image paths and the
 * uploaded keys, shows a toast chosen by source type and closes the screen. Otherwise it shows a
 * failure toast.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class PostSubmitResponseListener implements Response.Listener<String> {
    final PostActivity activity;

    PostSubmitResponseListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new PostSubmitTypeToken(this).getType();
        RspMsg<Object> msg = GsonHolder.gson.fromJson(response, type);
        if (null == msg.getError()) {
            // Draft state is reset only on success; an error keeps it so the post can be resent.
            activity.resetPreview();
            activity.url = null;
            // The upload chain compares imagePaths.size() with pics.size(), so both lists are
            // emptied together before any later send.
            activity.imagePaths.clear();
            // 清空已上传文件
            activity.pics.clear();
            // 验证提交来源
            if (activity.sourceType == PostCategory.POST_CATEGORY_PLACE) {
                // A place post shows post_success; every other source type shows submit_success.
                ToastUtil.show(activity, R.string.post_success);
            } else {
                ToastUtil.show(activity, R.string.submit_success);
            }
            activity.finish();
        } else {
            ToastUtil.show(activity, R.string.post_failure);
        }
    }
}
