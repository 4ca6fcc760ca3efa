package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

class PostUploadCompleteListener implements UpCompletionHandler {
    final PostActivity activity;

    PostUploadCompleteListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Only a successful upload continues the chain; otherwise the dialog closes and the user
        // is told, with the selection kept for another send.
        if (info.isOK()) {
            // 添加已上传图片
            activity.pics.add(key);
            // 上传下一张
            if (activity.imagePaths.size() > activity.pics.size()) {
                activity.requestUploadAuth();
            } else {
                activity.progressDialog.dismiss();
                activity.submitPost();
            }
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.post_failure);
        }
    }
}
