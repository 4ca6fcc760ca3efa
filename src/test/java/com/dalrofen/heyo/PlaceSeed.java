package com.dalrofen.heyo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import server.ApiServer;

/** Another user of the stand-in server (user name "p" + phone, password "secret1"), working through its API paths. */
public final class PlaceSeed {
    private final ApiServer server;
    private String cookie;

    public PlaceSeed(ApiServer server, String phone) throws Exception {
        this.server = server;
        call("/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        call("/v1/auth/register", "{\"username\":\"p" + phone + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"secret1\",\"pic\":\"\"}");
    }

    /** Posts "<prefix> 1" … "<prefix> n" into the place group, the last one newest; answers their ids. */
    public List<String> posts(String groupId, String prefix, int n) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            JsonObject reply = call("/v1/post/new", "{\"sourcetype\":1,\"sourceid\":\"" + groupId + "\",\"type\":0,\"content\":\""
                    + prefix + " " + i + "\",\"coord\":[116.397,39.909]}");
            ids.add(reply.getAsJsonObject("data").getAsJsonObject("Post").get("Id").getAsString());
        }
        return ids;
    }

    public void voteUp(String postId) throws Exception {
        call("/v1/post/updown", "{\"postid\":\"" + postId + "\",\"up\":true}");
    }

    /** Makes the place at the point this user's base camp. */
    public void camp(double longitude, double latitude) throws Exception {
        call("/v1/user/setbasecamp", "{\"coord\":[" + longitude + "," + latitude + "]}");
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
        JsonObject reply;
        try (InputStream in = http.getInputStream()) {
            reply = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
        if (!reply.get("error").isJsonNull()) {
            throw new AssertionError(path + ": " + reply.get("error"));
        }
        if (http.getHeaderField("Set-Cookie") != null) {
            cookie = http.getHeaderField("Set-Cookie").split(";")[0];
        }
        return reply;
    }
}
