package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user of the stand-in server, registered and writing posts and comments through its API paths (not through the app), and the steps of the profile tests. */
final class ProfileSeed {
    final String name;
    final String uid;
    private final ApiServer server;
    private String cookie;

    /** Registers the phone under the name, with no avatar. */
    ProfileSeed(ApiServer server, String phone, String name) throws Exception {
        this.server = server;
        this.name = name;
        call("POST", "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        uid = call("POST", "/v1/auth/register", "{\"username\":\"" + name + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"secret1\",\"pic\":\"\"}")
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

    /** A new post in place group g1, named or anonymous; returns its id. */
    String post(String content, boolean anonymous) throws Exception {
        return call("POST", "/v1/post/new", "{\"sourcetype\":1,\"sourceid\":\"g1\",\"type\":0,\"content\":\"" + content
                + "\",\"anonymous\":" + anonymous + ",\"coord\":[116.397,39.908]}")
                .getAsJsonObject("data").getAsJsonObject("Post").get("Id").getAsString();
    }

    /** A comment on the post, replying to refId when it is not empty; returns its id. */
    String comment(String postId, String refId, String content) throws Exception {
        return call("POST", "/v1/comment/new", "{\"postid\":\"" + postId + "\",\"refcomid\":\"" + refId + "\",\"content\":\""
                + content + "\",\"coord\":[116.397,39.908]}").getAsJsonObject("data").get("Id").getAsString();
    }

    /** Taps the main screen's Profile tab; answers the tab's view. */
    static View openProfile(MainActivity main) {
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).performClick();
        ShadowLooper.idleMainLooper();
        return main.fragments.get(3).getView();
    }

    /** The row at the position, laid out as the user scrolls to it; null while the list has no such row. */
    static View row(RecyclerView list, int position) {
        if (list.getAdapter() == null || position >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the activity the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        Hosts.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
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
