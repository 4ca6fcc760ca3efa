/*
 * Logs the result of a channel subscribe request. On success it also logs how many topics the
 * token reports, counting zero when getTopics returns null.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class SubscribeCallback implements IMqttActionListener {

	final ChannelSyncCallback callback;

	SubscribeCallback(ChannelSyncCallback callback) {

		this.callback = callback;
	}

	@Override
	public void onSuccess(IMqttToken token) {

		LogUtil.logInfo("Heyo", "subscribe channels success!");
		String[] topics = token.getTopics();
		int topicsLen = topics != null ? topics.length : 0;
		LogUtil.logInfo("Heyo", "topics " + topicsLen);
	}

	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {

		LogUtil.logInfo("Heyo", "subscribe channels failure!");
	}
}
