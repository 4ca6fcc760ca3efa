package com.dalrofen.heyo.fragment;

import android.graphics.Bitmap;

import com.dalrofen.heyo.App;
import com.dalrofen.heyo.util.Prefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/** A user of the stand-in server, registered and writing posts and comments through its API paths (not through the app). */
final class ProfileSeed {
    final String name;
    final String uid;
    private final ApiServer server;
    private String cookie;

    /** Registers the phone under the name, with the given avatar key ("" for none). */
    ProfileSeed(ApiServer server, String phone, String name, String pic) throws Exception {
        this.server = server;
        this.name = name;
        call("POST", "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        uid = call("POST", "/v1/auth/register", "{\"username\":\"" + name + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"secret1\",\"pic\":\"" + pic + "\"}")
                .getAsJsonObject("data").get("Id").getAsString();
    }

    /** The app's session becomes this user's, by the cookie, as the app keeps it after logging in. */
    void use() {
        App.appName = cookie;
        Prefs.setCookie(App.appContext, cookie);
        Prefs.setLoggedIn(App.appContext, true);
        Prefs.setLoginUid(App.appContext, uid);
        Prefs.setLoginNickname(App.appContext, name);
    }

    /** A new named post in place group g1; returns its id. */
    String post(String content) throws Exception {
        return call("POST", "/v1/post/new", "{\"sourcetype\":1,\"sourceid\":\"g1\",\"type\":0,\"content\":\"" + content
                + "\",\"coord\":[116.397,39.908]}").getAsJsonObject("data").getAsJsonObject("Post").get("Id").getAsString();
    }

    /** A comment on the post, replying to refId when it is not empty; returns its id. */
    String comment(String postId, String refId, String content) throws Exception {
        return call("POST", "/v1/comment/new", "{\"postid\":\"" + postId + "\",\"refcomid\":\"" + refId + "\",\"content\":\""
                + content + "\",\"coord\":[116.397,39.908]}").getAsJsonObject("data").get("Id").getAsString();
    }

    void vote(String postId) throws Exception {
        call("POST", "/v1/post/updown", "{\"postid\":\"" + postId + "\",\"up\":true}");
    }

    /** A small PNG uploaded as the Qiniu SDK does (key and token from the upload auth); returns its key. */
    static String picture(ApiServer server, int color) throws Exception {
        JsonObject auth = new ProfileSeed(server).call("GET", "/v1/file/qiniu/uploadauth", null).getAsJsonObject("data");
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

    private ProfileSeed(ApiServer server) {
        this.server = server;
        this.name = null;
        this.uid = null;
    }

    private JsonObject call(String method, String path, String body) throws Exception {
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
        JsonObject reply = JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
        if (!reply.get("error").isJsonNull()) {
            throw new AssertionError(path + ": " + reply.get("error"));
        }
        return reply;
    }
}
