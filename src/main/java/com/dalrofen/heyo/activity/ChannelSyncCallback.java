package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Brings the channel subscriptions in line with the current place and the user's camp.
 */
class ChannelSyncCallback implements IMqttActionListener {

	final MyCampActivity activity;

	ChannelSyncCallback(MyCampActivity activity) {

		this.activity = activity;
	}

	/**
	 * Builds the wanted topic list first. Every topic of the finished action that is not in that
	 * list is then unsubscribed, and the whole list is subscribed.
	 */
	@Override
	public void onSuccess(IMqttToken token) {

		String placeGroupId = "";
		String campGroupId = "";
		if (Prefs.hasMyPlaceGroupId(activity)) {
			placeGroupId = Prefs.getMyPlaceGroupId(activity);
		}
		if (Prefs.isLoggedIn(activity)) {
			String nickname = Prefs.getLoginNickname(activity);
			User user = activity.realm.where(User.class)
				.equalTo("nickname", nickname).findFirst();
			if (user != null) {
				String userCampGroupId = user.getCampPlaceGroupId();
				if (userCampGroupId != null) {
					campGroupId = userCampGroupId;
				}
			}
		}
		// "all" is always in the list. The place group id from prefs and the user's camp group id each
		// add a topic only when non-empty.
		List<String> topics = new ArrayList<>();
		//公共频道
		topics.add("all");
		//添加营地订阅
		if (!placeGroupId.isEmpty()) {
			topics.add("place" + placeGroupId);
		}
		//添加自己所在营地的订阅
		if (!campGroupId.isEmpty()) {
			// Skips duplicates. Place "12" with camp "7" gives all, place12, place7. Place "12"
			// with camp "12" gives all, place12.
			if (!topics.contains("place" + campGroupId)) {
				topics.add("place" + campGroupId);
			}
		}
		List<String> unsubTopics = new ArrayList<>();
		for (String topic : token.getTopics()) {
			if (!topics.contains(topic)) {
				unsubTopics.add(topic);
			}
		}
		// 取消一些不再需要的频道
		io.yunba.android.b.YunbaManager.b(activity, unsubTopics.toArray(new String[unsubTopics.size()]), new UnsubscribeCallback(this));
		io.yunba.android.b.YunbaManager.a(activity, topics.toArray(new String[topics.size()]), new SubscribeCallback(this));
	}

	/**
	 * A failure is ignored, so the subscriptions stay as they were.
	 */
	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {

	}
}
