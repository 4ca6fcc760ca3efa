/*
 * Shows that system notices stored in Realm are listed on the system messages screen and open
 * their posts. Posts are made on the local server. Notices about them are written straight into
 * Realm, as a system push would. The first row of the profile list opens the messages screen. Its
 * rows must match the app's own world and topic format strings, and tapping a row opens that
 * post's comment screen, filled from the server.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.SystemNotification;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import io.realm.Realm;
import server.ApiServer;

import static com.dalrofen.heyo.activity.ProfileSteps.row;
import static com.dalrofen.heyo.activity.ProfileSteps.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SystemMessagesActivityTest {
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

    @Before
    public void forgetSession() {
        App.cookie = null;
    }

    /** Keeps a notice as the app does when a system push comes in. */
    private static void notice(String postId, String post, String topic, int score) {
        // Each call opens its own Realm and closes it after committing, so no Realm stays open
        // between notices.
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        SystemNotification notification = realm.createObject(SystemNotification.class);
        notification.setPostId(postId);
        notification.setPostContent(post);
        notification.setScore(score);
        // Milliseconds times 1,000,000, so the timestamp is written in nanoseconds.
        notification.setTimestamp(System.currentTimeMillis() * 1000000L);
        // An empty topic makes this a world notice, and a named topic makes it a topic notice; the
        // test expects the matching format string for each.
        notification.setTopicContent(topic);
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void theStoredNoticesListAndOpenTheirPosts() throws Exception {
        ApiUser me = new ApiUser(server, "13900000201", "kate");
        // The id returned for the new post goes into the notice, so tapping the notice can open
        // that post.
        String hot = me.post(1, "g1", "kate goes viral", false);
        notice(hot, "kate goes viral", "", 12);
        notice(me.post(1, "g1", "kate on rain", false), "kate on rain", "Rainy days", 5);
        me.use();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView messages = (RecyclerView) ProfileSteps.openProfile(main).findViewById(R.id.recycler_view);
        // The first row of the profile list leads to the system messages screen.
        row(messages, 0).performClick();
        SystemMessagesActivity notices = ProfileSteps.next(main, SystemMessagesActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, notices.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected texts are built from the app's own format strings with the same arguments,
        // so the test follows any change to the string resources.
        String world = String.format(notices.getString(R.string.sys_notify_world), "kate goes viral", 12);
        String topic = String.format(notices.getString(R.string.sys_notify_topic), "Rainy days", "kate on rain", 5);
        // in stored order
        assertEquals(world, text(row(list, 0), R.id.content_txt));
        assertEquals(topic, text(row(list, 1), R.id.content_txt));

        row(list, 0).performClick();
        CommentActivity post = ProfileSteps.next(notices, CommentActivity.class);
        RecyclerView thread = (RecyclerView) post.findViewById(R.id.recycler_view);
        // The post's first row is filled from the server asynchronously, so the test waits until
        // it shows the post's text.
        Hosts.await(() -> row(thread, 0) != null && text(row(thread, 0), R.id.content_txt).equals("kate goes viral"));
    }
}
