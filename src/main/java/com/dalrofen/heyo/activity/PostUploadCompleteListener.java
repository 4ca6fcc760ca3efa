package com.dalrofen.heyo.activity;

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
        // Only a successful upload continues the chain; otherwise nothing further happens here.
        if (info.isOK()) {
            // 添加已上传图片
            activity.pics.add(key);
            // 上传下一张
            if (activity.imagePaths.size() > 0) {
                activity.requestUploadAuth();
            } else {
                activity.progressDialog.dismiss();
                activity.submitPost();
            }
        }
    }
}
