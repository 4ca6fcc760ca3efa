/*
 * Logs whether a channel unsubscribe request succeeded or failed, under the Heyo tag, and takes no
 * further action on the result.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class UnsubscribeCallback implements IMqttActionListener {

	final ChannelSyncCallback callback;

	UnsubscribeCallback(ChannelSyncCallback callback) {

		this.callback = callback;
	}

	@Override
	public void onSuccess(IMqttToken token) {

		LogUtil.logInfo("Heyo", "unsubscribe channels success!");
	}

	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {

		LogUtil.logInfo("Heyo", "unsubscribe channels failure!");
	}
}
