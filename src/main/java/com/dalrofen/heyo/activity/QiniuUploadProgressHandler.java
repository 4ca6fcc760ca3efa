/*
 * Receives Qiniu upload progress for the my-info activity and discards every update.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpProgressHandler;

class QiniuUploadProgressHandler implements UpProgressHandler {

	final MyInfoActivity activity;

	QiniuUploadProgressHandler(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void progress(String key, double percent) {

	}
}
