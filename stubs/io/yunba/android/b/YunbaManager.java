// Stand-in for the Yunba push SDK (a push service; not served): keeps subscriptions and alias in memory and answers the listeners as the service would.
package io.yunba.android.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Members keep the names the app calls them by. */
public class YunbaManager {

    /** Action of the broadcast a push arrives as (MESSAGE_RECEIVED_ACTION). */
    public static final String d = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    /** Extra with the push's topic (MQTT_TOPIC). */
    public static final String h = "topic";
    /** Extra with the push's message text (MQTT_MSG). */
    public static final String i = "message";

    private static final String TAG = "YunbaManager";
    private static final Set<String> topics = new LinkedHashSet<String>();
    private static String alias;

    /** start */
    public static void a(Context context) {
        // Only logs here: no connection to the push service is made, so no push broadcast ever
        // arrives.
        Log.i(TAG, "start");
    }

    /** subscribe */
    public static void a(Context context, String[] newTopics, IMqttActionListener listener) {
        synchronized (topics) {
            topics.addAll(Arrays.asList(newTopics));
        }
        Log.i(TAG, "subscribe " + Arrays.toString(newTopics));
        answer(listener, newTopics);
    }

    /** subscribe to one topic */
    public static void a(Context context, String topic, IMqttActionListener listener) {
        a(context, new String[] {topic}, listener);
    }

    /** unsubscribe */
    public static void b(Context context, String[] oldTopics, IMqttActionListener listener) {
        synchronized (topics) {
            topics.removeAll(Arrays.asList(oldTopics));
        }
        Log.i(TAG, "unsubscribe " + Arrays.toString(oldTopics));
        answer(listener, oldTopics);
    }

    /** setAlias */
    public static void b(Context context, String newAlias, IMqttActionListener listener) {
        alias = newAlias;
        Log.i(TAG, "setAlias " + alias);
        answer(listener, null);
    }

    /** getTopicList: the token's topics are the current subscriptions. */
    public static void a(Context context, IMqttActionListener listener) {
        String[] current;
        synchronized (topics) {
            current = topics.toArray(new String[topics.size()]);
        }
        answer(listener, current);
    }

    // The service answers from its own thread; here the answer comes on the main looper.
    private static void answer(final IMqttActionListener listener, String[] tokenTopics) {
        final MqttToken token = new MqttToken(TAG);
        if (tokenTopics != null) {
            token.internalTok.setTopics(tokenTopics);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every call succeeds in this stub and onFailure is never called, while the real
                // service reports failures through onFailure.
                listener.onSuccess(token);
            }
        });
    }
}
