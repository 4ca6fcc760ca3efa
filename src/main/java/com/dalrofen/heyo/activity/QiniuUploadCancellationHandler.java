/*
 * Tells the Qiniu uploader that an upload is never cancelled, because isCancelled always returns
 * false.
 */
package com.dalrofen.heyo.activity;

import com.qiniu.android.storage.UpCancellationSignal;

class QiniuUploadCancellationHandler implements UpCancellationSignal {

	final MyInfoActivity activity;

	QiniuUploadCancellationHandler(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean isCancelled() {

		return false;
	}
}
