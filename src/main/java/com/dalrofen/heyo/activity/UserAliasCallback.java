/*
 * Paho action callback for the alias request. Each outcome writes one info line under the tag
 * "Heyo", and the token passed in is not inspected.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Logs whether setting the alias succeeded or failed. The held listener is not read here, and
 * failure details are dropped.
 */
class UserAliasCallback implements IMqttActionListener {

	final YunbaAliasListener listener;

	UserAliasCallback(YunbaAliasListener listener) {

		this.listener = listener;
	}

	@Override
	public void onSuccess(IMqttToken token) {

		LogUtil.logInfo("Heyo", "set alias success.");
	}

	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {

		// Written at info level, not as an error.
		LogUtil.logInfo("Heyo", "set alias failure.");
	}
}
