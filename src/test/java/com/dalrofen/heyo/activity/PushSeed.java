package com.dalrofen.heyo.activity;

import android.app.Application;
import android.widget.EditText;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import io.yunba.android.b.YunbaManager;
import server.ApiServer;

/** An account made on the stand-in server, its log-in through the app's screen, and what the push service holds. */
final class PushSeed {
    private PushSeed() {
    }

    /** Registers a phone account (password "secret1") on the server with its base camp at the given point. */
    static void register(ApiServer server, String phone, String campCoord) throws Exception {
        post(server, "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}", null);
        String cookie = post(server, "/v1/auth/register", "{\"username\":\"u" + phone.substring(7) + "\",\"male\":true,\"phone\":\""
                + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"secret1\",\"pic\":\"\"}", null);
        post(server, "/v1/user/setbasecamp", "{\"coord\":[" + campCoord + "]}", cookie);
    }

    private static String post(ApiServer server, String path, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        return c.getHeaderField("Set-Cookie");
    }

    /** Logs in on the app's login screen, as the user does. */
    static void logIn(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        Hosts.await(login::isFinishing);
    }

    /** Subscribes a topic at the push service, as an earlier run of the app did. */
    static void subscribe(Application app, String topic) {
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
    static Set<String> topics(Application app) {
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
        return topics;
    }
}
