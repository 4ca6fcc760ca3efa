package com.dalrofen.heyo.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadListener implements UpCompletionHandler {

    final ImproveInformationActivity activity;

    QiniuUploadListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            activity.pic = key;
            activity.submitRegistration();
        }
    }
}
