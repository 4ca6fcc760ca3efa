/*
 * Puts a post with a link and two pictures on a local ApiServer through PostingUsers, then logs in
 * a second user and drives the first row of the Nearby tab. The like button updates the count on
 * screen at once and on the server later. The link opens URLNewsActivity, and the second picture
 * opens ImageViewerActivity at that picture. Prefs holds a location before MainActivity is built.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A post in the Nearby tab's list: voted on, its link and its pictures opened from the row. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPostListTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Reads the post's Up count from page 0 of its hot comment list, under PostInfo.Post.
     */
    private static int up(String postId) throws InterruptedException {
        return PostingUsers.data(PostingUsers.send(Request.Method.GET, "/v1/comment/list/hot/" + postId + "/0", null))
                .getAsJsonObject("PostInfo").getAsJsonObject("Post").get("Up").getAsInt();
    }

    @Test
    public void aRowsVoteLinkAndPictures() throws Exception {
        PostingUsers.register(server, "13500000002");
        // The second argument is a JSON fragment, starting with a comma, added to the post's body.
        JsonObject post = PostingUsers.post("row", ",\"url\":\"http://news.example.org/b\",\"pics\":[\"k1\",\"k2\"]");
        String postId = PostingUsers.id(post);
        // A different phone number logs in, so the vote comes from a user other than the author.
        PostingUsers.logIn(server, "13500000003");
        Prefs.setLocationLongitude(app, 116.397);
        Prefs.setLocationLatitude(app, 39.908);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the Nearby tab, whose list holds the posts.
        RecyclerView list = (RecyclerView) main.fragments.get(0).getView().findViewById(R.id.recycler_view);
        Hosts.await(() -> list.getAdapter().getItemCount() > 0);
        // Idling lets the RecyclerView lay out its rows; without it the view holder for position 0
        // could be null.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.like_btn).performClick();
        // The count shows 1 right after the click, before the server has answered.
        assertEquals("1", ((TextView) ((TextSwitcher) row.findViewById(R.id.votes_switcher)).getCurrentView()).getText().toString());
        // up() throws a checked InterruptedException that the lambda cannot throw, so it is
        // rethrown as an AssertionError.
        Hosts.await(() -> {
            try {
                return up(postId) == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        row.findViewById(R.id.content_url_layout).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(URLNewsActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://news.example.org/b", link.getStringExtra("url"));
        ((ViewGroup) row.findViewById(R.id.images_layout)).getChildAt(1).performClick();
        Intent pictures = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), pictures.getComponent().getClassName());
        // The images extra carries the picture keys as posted.
        assertEquals(Arrays.asList("k1", "k2"), pictures.getStringArrayListExtra("images"));
        // getIntExtra falls back to 0, so only the second picture can tell a correct start page
        // from a missing extra.
        assertEquals(1, pictures.getIntExtra("start_page_idx", 0));
    }
}
