/*
 * Continues registration once the Qiniu upload finishes: on success the upload key is stored in
 * the activity's pic field and submitRegistration is called; on failure the progress dialog is
 * closed and the registration-failure toast is shown.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;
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
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.show(activity, R.string.register_failure);
        }
    }
}
