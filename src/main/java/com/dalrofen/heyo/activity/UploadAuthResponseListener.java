/*
 * Parses the upload auth reply and, on success, hands the UploadAuth data to the activity's
 * uploadToQiniu. On an error reply this listener takes no further step.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

import java.lang.reflect.Type;

class UploadAuthResponseListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	UploadAuthResponseListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new UploadAuthResponseType(this).getType();
		RspMsg<UploadAuth> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			activity.uploadToQiniu(msg.getData());
		}
	}
}
