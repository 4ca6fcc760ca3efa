/*
 * Helpers the activity tests share for setting up the server and reading its replies. send pushes
 * a request through VolleyManager and blocks until a listener runs, and data and parse unwrap the
 * server's error/data envelope. register, post and comment build JSON bodies on top of send, while
 * logging in goes through a real LoginActivity so the app stores its session as it normally would.
 * The remaining helpers open a post's CommentActivity once its first comment load is in, bring a
 * row on screen, fetch a picture's bytes and pick an item from the latest context menu dialog.
 */
package com.dalrofen.heyo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * Users and their posts for the posting tests: made on the server by the app's own request path (the user that
 * registers last is the one whose cookie the requests carry), and the log-in done on the app's log-in screen.
 */
final class PostingUsers {
    private PostingUsers() {
    }

    /**
     * Either listener adds to the list, an error as "failed: " plus the error; the wait ends on
     * the first entry, and that entry is returned.
     */
    static String send(int method, String path, String body) throws InterruptedException {
        List<String> replies = new ArrayList<>();
        VolleyManager.addRequest(new CookieStringRequest(method, ApiUrls.buildApiUrl(path), body,
                replies::add, error -> replies.add("failed: " + error)));
        Hosts.await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** The reply's data, failing on an error reply. */
    static JsonObject data(String reply) {
        // Any non-null error throws an AssertionError carrying the whole reply; data that is an
        // array or null yields null.
        JsonObject rsp = JsonParser.parseString(reply).getAsJsonObject();
        if (!rsp.get("error").isJsonNull()) {
            throw new AssertionError(reply);
        }
        return rsp.get("data").isJsonObject() ? rsp.getAsJsonObject("data") : null;
    }

    /** The reply's data list. */
    static JsonArray parse(String reply) {
        // Same error check as data, but the data is returned as an array for list replies.
        JsonObject rsp = JsonParser.parseString(reply).getAsJsonObject();
        if (!rsp.get("error").isJsonNull()) {
            throw new AssertionError(reply);
        }
        return rsp.getAsJsonArray("data");
    }

    /** Registers the phone (nickname "u" + its last four digits); the next requests go as this user. */
    static void register(ApiServer server, String phone) throws InterruptedException {
        // Cleared so registration starts without an earlier user's session, and the next cookie
        // stored belongs to this phone.
        App.cookie = null;
        send(Request.Method.POST, "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        // The code is read back from the server with lastSmsCode after the verify-code request;
        // substring(7) of "13900000001" gives nickname "u0001".
        data(send(Request.Method.POST, "/v1/auth/register", "{\"username\":\"u" + phone.substring(7)
                + "\",\"male\":true,\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone)
                + "\",\"password\":\"secret1\",\"pic\":\"\"}"));
    }

    /** Registers the phone and logs in as it on the log-in screen; the app keeps the user as its log-in does. */
    static void logIn(ApiServer server, String phone) throws InterruptedException {
        register(server, phone);
        logInAgain(phone);
    }

    static void logInAgain(String phone) throws InterruptedException {
        // The log-in screen finishes once log-in succeeds, and is then paused, stopped and
        // destroyed so it does not stay alive after the helper returns.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.get().findViewById(R.id.password_txt)).setText("secret1");
        ((Button) login.get().findViewById(R.id.login_btn)).performClick();
        Hosts.await(() -> login.get().isFinishing());
        login.pause().stop().destroy();
    }

    /** A post by the current user in place group g1, as the server answers it. */
    static JsonObject post(String content, String more) throws InterruptedException {
        // more is spliced in verbatim after the content field, so it must be empty or start with a
        // comma.
        return data(send(Request.Method.POST, "/v1/post/new", "{\"sourcetype\":1,\"sourceid\":\"g1\",\"coord\":[116.397,39.908],"
                + "\"anonymous\":false,\"type\":0,\"content\":\"" + content + "\"" + more + "}"));
    }

    static String comment(String postId, String content) throws InterruptedException {
        // Returns the new comment's Id from the reply's data.
        return data(send(Request.Method.POST, "/v1/comment/new", "{\"postid\":\"" + postId + "\",\"content\":\"" + content
                + "\",\"refcomid\":\"\",\"anonymous\":false,\"secret\":false,\"coord\":[116.397,39.908]}")).get("Id").getAsString();
    }

    /** The post's page as a tap on the post in a list opens it, once its comments are in. */
    static CommentActivity open(Intent intent) throws InterruptedException {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // the screen's own load is in before the test writes comments that a later load brings
        Hosts.awaitAnswered("/v1/comment/list/");
        // The first load holds at most 20 comments: a post with 25 replies waits for 20, one with
        // 3 waits for 3.
        Hosts.await(() -> !activity.refreshLayout.isRefreshing() && activity.commentAdapter.getPostNews() != null
                && activity.commentAdapter.getComments().size() == Math.min(20, activity.commentAdapter.getPostNews().getPostInfo().getReply()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static CommentActivity open(JsonObject post) throws InterruptedException {
        // Sends the post as a "news" extra, mapped to PostNews as the lists pass it.
        return open(new Intent(App.appContext, CommentActivity.class).putExtra("news", news(post)));
    }

    /** The row at the position in the post's page, brought on screen. */
    static android.view.View row(CommentActivity activity, int position) {
        // A row's view holder exists only while the row is laid out, so the list is scrolled there
        // and the looper idled first.
        activity.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static PostNews news(JsonObject post) {
        return GsonHolder.gson.fromJson(post, PostNews.class);
    }

    static String id(JsonObject post) {
        return post.getAsJsonObject("Post").get("Id").getAsString();
    }


    /** The picture the app would show for this key or address. */
    static byte[] fetch(String pic) throws Exception {
        // The picture's address is built the same way the app builds it, and the whole body is
        // read into memory.
        try (java.io.InputStream in = new java.net.URL(ApiUrls.buildPicUrl(pic)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Picks the item from the context menu on screen; false when the menu offers no such item. */
    static boolean choose(int itemId) {
        // Idling lets the menu dialog show; its list is found by the standard list id or else by
        // searching the window's views.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(android.R.id.list) != null
                ? (ListView) dialog.findViewById(android.R.id.list) : findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks the row as a user would, then idles so the item's action runs before
                // returning.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        // Dismissed when nothing matches, so the menu does not stay open as the latest dialog.
        dialog.dismiss();
        return false;
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
