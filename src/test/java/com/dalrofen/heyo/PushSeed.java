/*
 * Calls the push SDK's YunbaManager directly, outside any screen, to set up and read the
 * subscriptions a test expects. Each call hands the SDK a listener, then idles the main looper
 * once so that callbacks posted there run before the method returns.
 */
package com.dalrofen.heyo;

import android.app.Application;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import io.yunba.android.b.YunbaManager;

/** What the push service holds. */
public final class PushSeed {
    private PushSeed() {
    }

    /** Subscribes a topic at the push service, as an earlier run of the app did. */
    public static void subscribe(Application app, String topic) {
        // Both callbacks are empty, so the result is ignored here; a test sees the outcome only
        // through topics.
        YunbaManager.a(app, topic, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /** The topics the push service has this app subscribed to, asked as the app asks (getTopicList). */
    public static Set<String> topics(Application app) {
        // TreeSet keeps the topics sorted and free of duplicates, so comparing it with another set
        // ignores order. If onSuccess has not run by the end of the idle, the set comes back
        // empty, which is why callers poll it.
        final Set<String> topics = new TreeSet<>();
        YunbaManager.a(app, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                topics.addAll(Arrays.asList(token.getTopics()));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
            }
        });
        ShadowLooper.idleMainLooper();
        // The set is returned the same way when onFailure ran, so a failure reads as no topics.
        return topics;
    }
}
