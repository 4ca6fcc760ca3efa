package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the settings tests share: an account made on the server, logging in on the log-in screen, and following a click to the screen it opens. */
final class SettingsPath {
    private SettingsPath() {
    }

    /** Registers a phone account straight on the server (through the app it would also log in). */
    static void register(ApiServer server, String phone, String password, String name) throws Exception {
        post(server, "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        post(server, "/v1/auth/register", "{\"username\":\"" + name + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"" + password + "\",\"pic\":\"\"}");
    }

    /** Whether the server takes this phone and password, asked outside the app. */
    static boolean serverTakes(ApiServer server, String phone, String password) throws Exception {
        return post(server, "/v1/auth/login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .contains("\"error\":null");
    }

    static String post(ApiServer server, String path, String body) throws Exception {
        return post(server, path, body, null);
    }

    /** Sends a request outside the app, with the cookie if one is given, and answers the reply body. */
    static String post(ApiServer server, String path, String body, String cookie) throws Exception {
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
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Logs in on the log-in screen; its listener keeps the cookie, the Prefs and the Realm User and Account. */
    static void logIn(LoginActivity login, String phone, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Hosts.await(login::isFinishing);
    }

    static void logIn(String phone, String password) throws InterruptedException {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Clicks a view and opens the activity the click starts, as the system would. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return start(type);
    }

    /** Opens the activity started last, which must be of the given type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
