/*
 * Follows a link post through to the web page screen. PostingUsers registers a poster and makes a
 * post carrying url and urlcontent fields. The post's comment screen must show the urlcontent as
 * the link text. Tapping the link must start URLNewsActivity, which loads the exact url with
 * JavaScript off. That screen shows only the url's host and disables going back on its first page.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.dalrofen.heyo.activity.PostingUsers.open;
import static com.dalrofen.heyo.activity.PostingUsers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class URLNewsActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aLinkPostsLinkOpensInTheWebView() throws Exception {
        PostingUsers.register(server, "13500000001");
        // The second argument is appended to the post's JSON, adding the url and urlcontent
        // fields.
        JsonObject post = PostingUsers.post("look", ",\"url\":\"http://news.example.org/a?b=1\",\"urlcontent\":\"A story\"");
        CommentActivity page = open(post);
        assertEquals("A story", ((TextView) row(page, 0).findViewById(R.id.link_txt)).getText().toString());
        row(page, 0).findViewById(R.id.content_url_layout).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(URLNewsActivity.class.getName(), intent.getComponent().getClassName());

        URLNewsActivity activity = Robolectric.buildActivity(URLNewsActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // The loaded address keeps its path and query unchanged.
        assertEquals("http://news.example.org/a?b=1", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getJavaScriptEnabled());
        // Only the host of the link is shown.
        assertEquals("news.example.org", ((TextView) activity.findViewById(R.id.original_txt)).getText().toString());
        // There is no earlier page, so going back is disabled.
        assertFalse(activity.findViewById(R.id.prev_btn).isEnabled());
    }
}
