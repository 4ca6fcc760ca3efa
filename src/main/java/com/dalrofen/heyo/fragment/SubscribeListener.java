/*
 * Callback passed with the wanted topic list from ChannelSyncListener; it only logs, reporting
 * success or failure and, on success, how many topics the token lists.
 */
package com.dalrofen.heyo.fragment;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.dalrofen.heyo.util.LogUtil;

class SubscribeListener implements IMqttActionListener {
    final ChannelSyncListener parent;

    SubscribeListener(ChannelSyncListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        LogUtil.logInfo("Heyo", "subscribe channels success!");
        String[] topics = iMqttToken.getTopics();
        // A null topic array is logged as 0 rather than throwing.
        LogUtil.logInfo("Heyo", "topics " + (topics != null ? topics.length : 0));
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        LogUtil.logInfo("Heyo", "subscribe channels failure!");
    }
}
