/*
 * Callback passed with the obsolete topic list from ChannelSyncListener. Both outcomes are only
 * logged under the "Heyo" tag; nothing is retried, and the parent reference is only held.
 */
package com.dalrofen.heyo.fragment;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.dalrofen.heyo.util.LogUtil;

class UnsubscribeListener implements IMqttActionListener {
    final ChannelSyncListener parent;

    UnsubscribeListener(ChannelSyncListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        LogUtil.logInfo("Heyo", "unsubscribe channels success!");
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        LogUtil.logInfo("Heyo", "unsubscribe channels failure!");
    }
}
