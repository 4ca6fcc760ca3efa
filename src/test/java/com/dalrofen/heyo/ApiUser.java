package com.dalrofen.heyo;

import android.graphics.Bitmap;

import com.dalrofen.heyo.util.Prefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * A user of the stand-in server, as on another phone: registered, and working through the server's API paths straight
 * (not through the app) with the cookie the server last gave it.
 */
public final class ApiUser {
    public final String name;
    public final String uid;
    private final ApiServer server;
    private String cookie;

    /** A session that holds the cookie (null for none), such as the app's own. */
    public ApiUser(ApiServer server, String cookie) {
        this.server = server;
        this.cookie = cookie;
        this.name = null;
        this.uid = null;
    }

    /** Registers the phone under the name, with password "secret1" and no avatar. */
    public ApiUser(ApiServer server, String phone, String name) throws Exception {
        this(server, phone, name, "secret1", "");
    }

    /** Registers the phone under the name, with the password and the avatar key ("" for none). */
    public ApiUser(ApiServer server, String phone, String name, String password, String pic) throws Exception {
        this.server = server;
        this.name = name;
        call("POST", "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        uid = call("POST", "/v1/auth/register", "{\"username\":\"" + name + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"" + password + "\",\"pic\":\"" + pic + "\"}")
                .getAsJsonObject("data").get("Id").getAsString();
    }

    /** The app's session becomes this user's, by the cookie, as the app keeps it after logging in. */
    public void use() {
        App.cookie = cookie;
        Prefs.setCookie(App.appContext, cookie);
        Prefs.setLoggedIn(App.appContext, true);
        Prefs.setLoginUid(App.appContext, uid);
        Prefs.setLoginNickname(App.appContext, name);
    }

    /** A new post in a place group (source type 1) or a topic (2), named or anonymous; returns its id. */
    public String post(int sourceType, String sourceId, String content, boolean anonymous) throws Exception {
        return call("POST", "/v1/post/new", "{\"sourcetype\":" + sourceType + ",\"sourceid\":\"" + sourceId + "\",\"type\":0,"
                + "\"content\":\"" + content + "\",\"anonymous\":" + anonymous + ",\"coord\":[116.397,39.908]}")
                .getAsJsonObject("data").getAsJsonObject("Post").get("Id").getAsString();
    }

    /** Posts "<prefix> 1" … "<prefix> n" into the place group, the last one newest; answers their ids. */
    public List<String> posts(String groupId, String prefix, int n) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            ids.add(post(1, groupId, prefix + " " + i, false));
        }
        return ids;
    }

    /** A comment on the post, replying to refId when it is not empty; returns its id. */
    public String comment(String postId, String refId, String content) throws Exception {
        return call("POST", "/v1/comment/new", "{\"postid\":\"" + postId + "\",\"refcomid\":\"" + refId + "\",\"content\":\""
                + content + "\",\"coord\":[116.397,39.908]}").getAsJsonObject("data").get("Id").getAsString();
    }

    public void vote(String postId, boolean up) throws Exception {
        call("POST", "/v1/post/updown", "{\"postid\":\"" + postId + "\",\"up\":" + up + "}");
    }

    /** Makes the place at the point this user's base camp. */
    public ApiUser camp(double longitude, double latitude) throws Exception {
        call("POST", "/v1/user/setbasecamp", "{\"coord\":[" + longitude + "," + latitude + "]}");
        return this;
    }

    /** The reply, failing when it carries an error. */
    public JsonObject call(String method, String path, String body) throws Exception {
        String text = send(method, path, body);
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        if (!reply.get("error").isJsonNull()) {
            throw new AssertionError(path + ": " + reply.get("error"));
        }
        return reply;
    }

    /** The reply's text, whatever it says; a cookie the server sets is kept for the next requests. */
    public String send(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        http.setRequestMethod(method);
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            in.transferTo(text);
        }
        if (http.getHeaderField("Set-Cookie") != null) {
            cookie = http.getHeaderField("Set-Cookie");
        }
        return text.toString("UTF-8");
    }

    /** A small PNG uploaded as the Qiniu SDK does (key and token from the upload auth); returns its key. */
    public static String picture(ApiServer server, int color) throws Exception {
        JsonObject auth = new ApiUser(server, (String) null).call("GET", "/v1/file/qiniu/uploadauth", null).getAsJsonObject("data");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String key = auth.get("Key").getAsString() + ".png";
        String b = "----seed";
        String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + auth.get("Token").getAsString() + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n";
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = http.getOutputStream()) {
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) {
            throw new AssertionError("upload refused");
        }
        return key;
    }
}
