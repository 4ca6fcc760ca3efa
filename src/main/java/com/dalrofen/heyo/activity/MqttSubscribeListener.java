/*
 * Logs whether the MQTT subscription to the camp channel succeeded or failed; neither callback
 * retries or changes any state, and the throwable passed on failure is not included in the log.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class MqttSubscribeListener implements IMqttActionListener {

    final LoginActivity activity;

    MqttSubscribeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        LogUtil.logInfo("Heyo", "subscribe channel camp success!");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
        LogUtil.logInfo("Heyo", "subscribe channel camp failure!");
    }
}
