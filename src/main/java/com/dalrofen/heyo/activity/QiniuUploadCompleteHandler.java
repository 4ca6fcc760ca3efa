package com.dalrofen.heyo.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadCompleteHandler implements UpCompletionHandler {

	final MyInfoActivity activity;

	QiniuUploadCompleteHandler(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject res) {

		// Dismissed on every completion, whatever the upload result.
		activity.progressDialog.dismiss();
		// The key is kept and saveInfo is called only when info.isOK() is true.
		if (info.isOK()) {
			activity.pendingAvatarUrl = key;
			activity.saveInfo();
		}
	}
}
