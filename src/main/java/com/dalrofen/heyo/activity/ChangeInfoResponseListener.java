/*
 * Parses the reply to a profile change as a RspMsg with untyped data, using a new Gson rather than
 * the shared one. It only logs on success; an error reply produces no output.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.util.LogUtil;

import java.lang.reflect.Type;

class ChangeInfoResponseListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	ChangeInfoResponseListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Gson gson = new Gson();
		Type type = new ChangeInfoResponseType(this).getType();
		RspMsg<Object> rspMsg = gson.fromJson(response, type);
		if (rspMsg.getError() == null) {
			LogUtil.logInfo("Heyo", "Change info success!");
		}
	}
}
