/*
 * Logs whether the push client's subscribe action succeeded or failed; the token and the exception
 * are not examined.
 */
package com.dalrofen.heyo;

import com.dalrofen.heyo.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class MqttSubscribeCallback implements IMqttActionListener {
    final App app;

    MqttSubscribeCallback(App app) {
        this.app = app;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        LogUtil.logInfo("Heyo", "subscribe all success!");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        LogUtil.logInfo("Heyo", "subscribe all failure!");
    }
}
