/*
 * Handles the server's reply to a camp login. It parses the reply as a RspMsg of LoginRsp with the
 * shared Gson instance. On success it copies the camp place and group ids and names onto the
 * stored User with the matching nickname, starts the push service and shows a success toast. On an
 * error reply it shows a failure toast and logs the error text.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class CampResponseListener implements Response.Listener<String> {

	final MyCampActivity activity;

	CampResponseListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new CampResponseType(this).getType();
		RspMsg<LoginRsp> msg = GsonHolder.gson.fromJson(response, type);

		if (msg.getError() == null) {
			// 成功登入到营地
			LoginRsp rsp = msg.getData();
			// Only an existing User row is updated; with no nickname match the camp fields are not
			// stored, but push still starts and the success toast still shows.
			User user = activity.realm.where(User.class)
				.equalTo("nickname", rsp.getNickname()).findFirst();
			if (user != null) {
				// The four setters and the copy all run between beginTransaction and
				// commitTransaction, so they are committed together.
				activity.realm.beginTransaction();
				user.setCampPlaceId(rsp.getCampPlaceId());
				user.setCampPlaceName(rsp.getCampPlaceName());
				user.setCampPlaceGroupId(rsp.getCampPlaceGroupId());
				user.setCampPlaceGroupName(rsp.getCampPlaceGroupName());
				activity.realm.copyToRealmOrUpdate(user);
				activity.realm.commitTransaction();
			}

			activity.initPushService();
			ToastUtil.show(activity, R.string.camp_success);
		} else {
			// 登入失败，显示异常toast，并记录错误信息
			ToastUtil.show(activity, R.string.camp_failure);
			String errorMsg = msg.getError().getMsg();
			// An error with an empty message still shows the toast but writes nothing to the log.
			if (!errorMsg.isEmpty()) {
				LogUtil.logInfo("Heyo", errorMsg);
			}
		}
	}
}
