/*
 * Parses the user info reply and, on success, fills the my-info screen. It builds the avatar URL,
 * loads the image into the avatar view and makes that view visible. It then sets the nickname and
 * picks both the gender icon and the gender label from the one isMale flag. An error reply leaves
 * the screen unchanged.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;

import java.lang.reflect.Type;

class MyInfoResponseListener implements Response.Listener<String> {

	final MyInfoActivity activity;

	MyInfoResponseListener(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		Type type = new MyInfoResponseType(this).getType();
		RspMsg<MyInfo> msg = GsonHolder.gson.fromJson(response, type);
		if (msg.getError() == null) {
			MyInfo info = msg.getData();
			// 更新头像、昵称和性别
			String url = ApiUrls.buildPicUrl(info.getAvatar());
			// The URL is built from the avatar value by ApiUrls.buildPicUrl. The avatar view is
			// made visible right after this call.
			ImageLoader.getInstance().displayImage(url, activity.avatarView);
			activity.avatarView.setVisibility(View.VISIBLE);

			activity.nicknameView.setText(info.getNickname());

			// Whenever isMale returns false, the female icon and the female label are shown.
			int genderIconResId = info.isMale() ? R.drawable.ic_male : R.drawable.ic_female;
			activity.genderIcon.setImageResource(genderIconResId);
			int genderTextResId = info.isMale() ? R.string.gender_male : R.string.gender_female;
			String genderText = activity.getString(genderTextResId);
			activity.genderText.setText(genderText);
		}
	}
}
