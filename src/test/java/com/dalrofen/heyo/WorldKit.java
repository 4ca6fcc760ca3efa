package com.dalrofen.heyo;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Another user of the stand-in server, writing posts and votes through its API paths (not through the app); and a finger. */
public final class WorldKit {
    private final ApiServer server;
    private String cookie;

    public WorldKit(ApiServer server, String phone) throws Exception {
        this.server = server;
        call("/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        call("/v1/auth/register", "{\"username\":\"u" + phone + "\",\"phone\":\"" + phone + "\",\"password\":\"secret1\",\"code\":\""
                + server.lastSmsCode(phone) + "\"}");
    }

    /** A new post in a place group (source type 1) or a topic (2); returns its id. */
    public String post(int sourceType, String sourceId, String content) throws Exception {
        return call("/v1/post/new", "{\"sourcetype\":" + sourceType + ",\"sourceid\":\"" + sourceId + "\",\"type\":0,\"content\":\""
                + content + "\",\"coord\":[116.397,39.908]}").getAsJsonObject("data").getAsJsonObject("Post").get("Id").getAsString();
    }

    public void vote(String postId, boolean up) throws Exception {
        call("/v1/post/updown", "{\"postid\":\"" + postId + "\",\"up\":" + up + "}");
    }

    private JsonObject call(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(text);
        }
        if (http.getHeaderField("Set-Cookie") != null) {
            cookie = http.getHeaderField("Set-Cookie").split(";")[0];
        }
        JsonObject reply = JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
        if (!reply.get("error").isJsonNull()) {
            throw new AssertionError(path + ": " + reply.get("error"));
        }
        return reply;
    }

    /**
     * Runs the main looper until the condition holds, 100 ms of its clock a step, so the app's own timers (the
     * 1 s before a next page, the roam flight) pass even when this machine is slow; fails after 30 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger pulling the list down: the spinner shows and the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 810; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 810, 0));
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        // The layout calls its listener when the spinner's settle animation ends, which needs drawn frames that
        // the host does not draw; that end is played here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        ShadowLooper.idleMainLooper();
    }
}
