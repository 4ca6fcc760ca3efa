/*
 * Reports a post and then one of its comments from a second account, and checks that the server
 * recorded both. One account posts and comments, and another logs in and opens the post's page.
 * report() checks the type and id carried by the intent the page started, picks the first reason,
 * submits from the toolbar menu, and waits for the screen to finish with a success toast. The
 * server lists the reports in arrival order as type/id strings.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ApiServer;

import static com.dalrofen.heyo.activity.PostingUsers.open;
import static com.dalrofen.heyo.activity.PostingUsers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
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

    /** The report screen the post's page opened: a reason chosen, then submitted. */
    private void report(CommentActivity page, int type, String id) throws InterruptedException {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Type 1 is expected for the post and 2 for a comment, as the calls below pass.
        assertEquals(type, intent.getIntExtra("type", 0));
        assertEquals(id, intent.getStringExtra("id"));
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((ViewGroup) activity.findViewById(R.id.report_reason_layout)).getChildAt(0).performClick();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_submit, 0);
        // Submitting finishes the screen only after the server answers, so finishing marks the
        // report as recorded.
        Hosts.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostAndACommentAreReported() throws Exception {
        PostingUsers.register(server, "13600000001");
        JsonObject post = PostingUsers.post("bad words", "");
        String postId = PostingUsers.id(post);
        String commentId = PostingUsers.comment(postId, "worse words");
        PostingUsers.logIn(server, "13600000002");
        CommentActivity page = open(post);

        // performIdentifierAction returns true once the toolbar's report action is handled, and
        // handling it starts the report screen.
        assertTrue(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_report, 0));
        report(page, 1, postId);
        // Row 1 is the comment row; clicking it and choosing the report action sends type 2 with
        // the comment's id.
        row(page, 1).performClick();
        assertTrue(PostingUsers.choose(R.id.action_report));
        report(page, 2, commentId);
        // The order matters, because the post report was sent first.
        assertEquals(Arrays.asList("1/" + postId, "2/" + commentId), server.reports());
    }
}
