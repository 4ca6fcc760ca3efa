/*
 * Paho action callback for the visitor alias. It writes the same messages as UserAliasCallback, so
 * the log alone does not show whether the user or the visitor alias was set.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Logs the alias result the same way as UserAliasCallback. The throwable passed to onFailure is
 * not logged.
 */
class VisitorAliasCallback implements IMqttActionListener {

	final YunbaAliasListener listener;

	VisitorAliasCallback(YunbaAliasListener listener) {

		this.listener = listener;
	}

	@Override
	public void onSuccess(IMqttToken token) {

		LogUtil.logInfo("Heyo", "set alias success.");
	}

	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {

		LogUtil.logInfo("Heyo", "set alias failure.");
	}
}
