/*
 * Drives CommentActivity under Robolectric against a local ApiServer shared by the whole class.
 * Each test first seeds users, posts, comments and votes over the API through PostingUsers, then
 * opens the post's page, presses its views, and checks both the screen and what the server stored.
 * Tests that simulate a lost network repoint Hosts, or set the heyo.api property, at a port
 * nothing listens on, and later point back at the server. The private helpers read row text, wait
 * for a given first comment, fetch comment lists and post counts straight from the API, and pull
 * the refresh layout down with synthetic touches.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.CommentInfo;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static com.dalrofen.heyo.activity.PostingUsers.open;
import static com.dalrofen.heyo.activity.PostingUsers.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed, and Hosts is pointed at whatever port() reports, so the tests never
        // depend on a fixed port number.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newUploadHost() throws Exception {
        // where the last fix left the user: in 天安门城楼 (group g1)
        Prefs.setLocationLongitude(app, 116.397);
        // Runs before every test so each one starts from the same stored location; the first test
        // sends this same coordinate pair in its direct vote request.
        Prefs.setLocationLatitude(app, 39.908);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view found under id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void awaitFirst(CommentActivity activity, String content) throws InterruptedException {
        // Polls until the adapter's first comment has the given content. It then runs the
        // main-thread work still queued, so rows bound to the new data exist before callers read
        // them.
        Hosts.await(() -> !activity.commentAdapter.getComments().isEmpty()
                && activity.commentAdapter.getComments().get(0).getContent().equals(content));
        ShadowLooper.idleMainLooper();
    }

    private static JsonArray comments(String postId) throws InterruptedException {
        // Page 0 of the time-ordered list. The first test relies on index 5 of this array being
        // c5, so the list runs oldest first.
        return PostingUsers.data(PostingUsers.send(Request.Method.GET, "/v1/comment/list/time/" + postId + "/0/true", null))
                .getAsJsonArray("Comments");
    }

    private static JsonObject postInfo(String postId) throws InterruptedException {
        // Page 0 of the hot list; its response also carries the post itself, whose Up and Down
        // counts the vote test polls.
        return PostingUsers.data(PostingUsers.send(Request.Method.GET, "/v1/comment/list/hot/" + postId + "/0", null))
                .getAsJsonObject("PostInfo").getAsJsonObject("Post");
    }

    /** A finger pulling the list down from its top, until the spinner has run its animation. */
    private static void pullDown(SwipeRefreshLayout view) {
        // One gesture timeline: down at y=10, then ten moves each 60 px lower and 10 ms later,
        // then up at y=610 after 120 ms. That is a 600 px downward drag starting near the top.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Advances the main looper by 500 ms so the spinner's animation runs to its end before the
        // end callback is forced below.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Robolectric runs a view's animation without drawing, so the view never hears of its end as on a device
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    @Test
    public void aPostsCommentsComeNewHotOrOldAndRefreshAndLoadMore() throws Exception {
        // The first user writes the post and 21 comments, c0 to c20, which is one more than the 20
        // that fit on a page.
        PostingUsers.register(server, "13700000001");
        JsonObject post = PostingUsers.post("the square", "");
        String postId = PostingUsers.id(post);
        for (int i = 0; i < 21; i++) {
            PostingUsers.comment(postId, "c" + i);
        }
        // A second user is logged in, so the vote below comes from someone other than the
        // comments' author.
        PostingUsers.logIn(server, "13700000002");
        List<String> ids = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement c : comments(postId)) {
            ids.add(c.getAsJsonObject().get("Id").getAsString());
        }
        // Up-votes c5 straight through the API, which makes it the only comment with a score; the
        // hot tab is then expected to put it first.
        PostingUsers.send(Request.Method.POST, "/v1/comment/updown/", "{\"commentid\":\"" + ids.get(5) + "\",\"up\":true,\"coord\":[116.397,39.908]}");

        // the post's row in the Nearby tab opens its page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the Nearby tab. Its list is loaded from the server, so the test waits for
        // a row before clicking one.
        RecyclerView list = (RecyclerView) main.fragments.get(0).getView().findViewById(R.id.recycler_view);
        Hosts.await(() -> list.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // open takes the intent that the row click started and builds the CommentActivity from it.
        CommentActivity activity = open(shadowOf(app).getNextStartedActivity());
        // Rows watches the adapter from here, and rows.check runs only at the end, after every
        // reload and page load below.
        Rows rows = Rows.watch(activity.commentAdapter);

        // Only 20 of the 21 comments arrive on the first page. Adapter position 0 is the post
        // header, so comment rows start at position 1, with the newest, c20, first.
        assertEquals(20, activity.commentAdapter.getComments().size());
        assertEquals("the square", text(row(activity, 0), R.id.content_txt));
        assertEquals("c20", text(row(activity, 1), R.id.comment_txt));
        SlidingTabLayout tabs = (SlidingTabLayout) row(activity, 0).findViewById(R.id.sort_tab_layout);
        // Tab 1 reloads the list in hot order; c5, the one voted comment, leads and shows a vote
        // count of 1.
        tabs.getTabView(1).performClick();
        awaitFirst(activity, "c5");
        assertEquals("1", ((TextView) ((TextSwitcher) row(activity, 1).findViewById(R.id.votes_switcher)).getCurrentView()).getText().toString());
        // The header row's tab layout is looked up again, because the reload may have rebound row
        // 0 to another view.
        tabs = (SlidingTabLayout) row(activity, 0).findViewById(R.id.sort_tab_layout);
        tabs.getTabView(2).performClick();
        awaitFirst(activity, "c0");

        // pulling the list down shows a comment made meanwhile; the old order has it last
        PostingUsers.comment(postId, "late");
        pullDown(activity.refreshLayout);
        // The pull is confirmed by the post's reply count reaching 22, meaning 21 seeded comments
        // plus "late". The list still holds 20 rows, because in old order "late" falls outside the
        // first page.
        Hosts.await(() -> activity.commentAdapter.getPostNews().getPostInfo().getReply() == 22);
        assertEquals(20, activity.commentAdapter.getComments().size());

        // scrolling to the end without network loads nothing, and once it is back, loads the rest
        Hosts.failNextPage(server.port(), activity.recyclerView, activity.commentAdapter.getItemCount() - 1, "/v1/comment/list/");
        assertFalse(activity.commentAdapter.isHeaderShown());
        activity.recyclerView.smoothScrollToPosition(activity.commentAdapter.getItemCount() - 1);
        // Reaching 22 means a later load fetched the last two comments, c20 and "late". "late"
        // comes last, at index 21, because it is the newest comment in old order.
        Hosts.await(() -> activity.commentAdapter.getComments().size() == 22);
        assertEquals("late", activity.commentAdapter.getComments().get(21).getContent());
        assertFalse(activity.commentAdapter.isHeaderShown());
        rows.check();
    }

    @Test
    public void aCommentWithAPictureAndAnonymityAndAReplyToAComment() throws Exception {
        PostingUsers.register(server, "13700000003");
        JsonObject post = PostingUsers.post("the gate", "");
        String postId = PostingUsers.id(post);
        PostingUsers.comment(postId, "first");
        PostingUsers.logIn(server, "13700000004");
        CommentActivity activity = open(post);
        EditText reply = (EditText) activity.findViewById(R.id.reply_txt);
        View send = activity.findViewById(R.id.send_btn);
        // Send stays disabled while the reply field is empty; setting text at 180 enables it.
        assertFalse(send.isEnabled());

        // an anonymous comment with a photo from the camera
        activity.findViewById(R.id.anonymous_btn).performClick();
        reply.setText("nice");
        AccountSeed.MediaScanner.install();
        assertTrue(send.isEnabled());
        activity.findViewById(R.id.reply_image_btn).performClick();
        // choose reports whether the popup menu item was there to pick; the delete test expects
        // false for another user's comment.
        assertTrue(PostingUsers.choose(R.id.action_camera));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo file is named by the app in EXTRA_OUTPUT. The test writes a picture into that
        // file in place of the camera and keeps its bytes in taken.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] taken = Files.readAllBytes(AccountSeed.picture(new File(output.getPath()), 0xFF336699).toPath());
        // The result carries no data intent, so the app has to read the photo back from the output
        // Uri it passed.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_img).getVisibility());
        // no network: sending stops and says so
        Hosts.pointAt(1);   // nothing listens on port 1
        send.performClick();
        // Waiting for the progress dialog to close means the failed send has finished before its
        // toast is read.
        Hosts.await(() -> !activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.comment_failure), ShadowToast.getTextOfLatestToast());
        Hosts.pointAt(server.port());
        send.performClick();
        // Two comments means "first" plus the resent "nice"; the earlier attempt stored nothing.
        Hosts.await(() -> activity.commentAdapter.getComments().size() == 2);
        assertEquals(activity.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        awaitFirst(activity, "nice");
        CommentInfo mine = activity.commentAdapter.getComments().get(0);
        assertTrue(mine.isAnonymous());
        // The row shows the adapter's made-up name for the author's user id, not the logged-in
        // user's nickname.
        assertEquals(activity.commentAdapter.getAnonymousName(mine.getUserId()), text(row(activity, 1), R.id.nickname_txt));
        assertNotEquals("u0004", text(row(activity, 1), R.id.nickname_txt));
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.comment_img).getVisibility());
        // the photo stays as taken; the copy re-encoded for sending is what went up
        assertArrayEquals(taken, Files.readAllBytes(new File(output.getPath()).toPath()));
        // The picture the server now holds is byte-for-byte the re-encoded tmp_img.jpg in the
        // app's external cache dir.
        assertArrayEquals(Files.readAllBytes(new File(activity.getExternalCacheDir(), "tmp_img.jpg").toPath()), PostingUsers.fetch(mine.getPic()));

        // a reply to the first comment, by name
        activity.findViewById(R.id.anonymous_btn).performClick();
        // Row 1 is "nice" and row 2 is "first", because the list shows the newest comment first.
        row(activity, 2).performClick();
        assertTrue(PostingUsers.choose(R.id.action_reply));
        assertEquals(activity.getString(R.string.reply_to_someone, activity.getString(R.string.poster)), reply.getHint().toString());
        reply.setText("agreed");
        send.performClick();
        awaitFirst(activity, "agreed");
        assertEquals(activity.getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(text(row(activity, 1), R.id.ref_comment_txt).contains("first"));
        JsonArray saved = comments(postId);
        assertEquals(3, saved.size());
        // In the oldest-first API list, index 0 is "first" and index 2 is "agreed", whose RefId
        // names the comment it replies to.
        assertEquals(saved.get(0).getAsJsonObject().get("Id"), saved.get(2).getAsJsonObject().get("RefId"));
        assertFalse(saved.get(2).getAsJsonObject().get("Anonymous").getAsBoolean());
    }

    @Test
    public void aPostOpenedByIdWithoutNetworkSaysSoAndLoadsOnAPull() throws Exception {
        PostingUsers.register(server, "13700000011");
        String postId = PostingUsers.id(PostingUsers.post("the moat", ""));
        // Points the API base at port 1 before the activity is built, so its first load, made from
        // the post_id extra alone, fails.
        System.setProperty("heyo.api", "http://127.0.0.1:1");   // no network: nothing listens on port 1
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("post_id", postId)).setup().get();
        Hosts.await(() -> app.getString(R.string.load_failure).equals(ShadowToast.getTextOfLatestToast()));
        Hosts.pointAt(server.port());
        pullDown(activity.refreshLayout);
        // A non-null post shows that the pull fetched the post the failed start never loaded.
        Hosts.await(() -> activity.post != null);
        assertEquals("the moat", text(row(activity, 0), R.id.content_txt));
    }

    @Test
    public void votesOnThePostAndAComment() throws Exception {
        PostingUsers.register(server, "13700000005");
        JsonObject post = PostingUsers.post("the bridge", "");
        String postId = PostingUsers.id(post);
        PostingUsers.comment(postId, "first");
        PostingUsers.logIn(server, "13700000006");
        CommentActivity activity = open(post);
        View header = row(activity, 0);

        // The count changes on screen at once; the await then polls the server until the vote is
        // stored there too.
        header.findViewById(R.id.like_btn).performClick();
        assertEquals("1", text(header, R.id.like_num_txt));
        Hosts.await(() -> {
            // The lambda cannot throw the checked InterruptedException, so it is rethrown as an
            // AssertionError.
            try {
                return postInfo(postId).get("Up").getAsInt() == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Disliking after a like moves the vote: the like count drops back to 0 while the dislike
        // count becomes 1.
        header.findViewById(R.id.dislike_btn).performClick();
        assertEquals("0", text(header, R.id.like_num_txt));
        assertEquals("1", text(header, R.id.dislike_num_txt));
        Hosts.await(() -> {
            try {
                return postInfo(postId).get("Down").getAsInt() == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // pressed again, the vote is taken back, on screen and on the server
        header.findViewById(R.id.dislike_btn).performClick();
        assertEquals("0", text(header, R.id.dislike_num_txt));
        View comment = row(activity, 1);
        comment.findViewById(R.id.like_btn).performClick();
        assertEquals("1", ((TextView) ((TextSwitcher) comment.findViewById(R.id.votes_switcher)).getCurrentView()).getText().toString());
        Hosts.await(() -> {
            try {
                JsonObject info = postInfo(postId);
                // The comment's score and both post counts are checked in one poll, so the wait
                // ends only when the server reflects all three changes together.
                return comments(postId).get(0).getAsJsonObject().get("Score").getAsInt() == 1
                        && info.get("Up").getAsInt() == 0 && info.get("Down").getAsInt() == 0;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void votingLoggedOutOnlyAsksToLogIn() throws Exception {
        PostingUsers.register(server, "13700000007");
        JsonObject post = PostingUsers.post("the tower", "");
        // Logs out through the API after posting, so the page opens without a logged-in user.
        PostingUsers.send(Request.Method.GET, "/v1/auth/logout", null);
        CommentActivity activity = open(post);
        View header = row(activity, 0);
        header.findViewById(R.id.like_btn).performClick();
        assertEquals(activity.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(header, R.id.like_num_txt));
        // The refused like leaves the button unselected and the count at 0; only the not_login
        // toast appears.
        assertFalse(header.findViewById(R.id.like_btn).isSelected());
    }

    @Test
    public void myPostAndMyCommentCanBeDeletedButNotAnothersComment() throws Exception {
        PostingUsers.register(server, "13700000008");
        JsonObject others = PostingUsers.post("not mine", "");
        // The id returned here is used at 328 to try deleting this comment directly as the second
        // user.
        String theirComment = PostingUsers.comment(PostingUsers.id(others), "theirs");
        PostingUsers.logIn(server, "13700000009");
        JsonObject post = PostingUsers.post("mine", "");
        String postId = PostingUsers.id(post);
        PostingUsers.comment(postId, "keep");
        PostingUsers.comment(postId, "drop");

        CommentActivity activity = open(post);
        // Row 1 is "drop", the newer of the two comments.
        row(activity, 1).performClick();
        assertTrue(PostingUsers.choose(R.id.action_delete));
        Hosts.await(() -> activity.commentAdapter.getComments().size() == 1);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("keep", activity.commentAdapter.getComments().get(0).getContent());
        assertEquals(1, comments(postId).size());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar delete removes the whole post and finishes the page; afterwards the server
        // answers the post's list with code 404.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0));
        Hosts.await(activity::isFinishing);
        assertTrue(PostingUsers.send(Request.Method.GET, "/v1/comment/list/hot/" + postId + "/0", null).contains("\"Code\":404"));

        // another's comment offers reply and report only, and the server refuses its deletion
        CommentActivity theirs = open(others);
        // the post was handed on before its comment was written, so its list is awaited here
        Hosts.await(() -> theirs.commentAdapter.getComments().size() == 1);
        row(theirs, 1).performClick();
        // The menu for another user's comment has no delete item, so choose returns false.
        assertFalse(PostingUsers.choose(R.id.action_delete));
        assertTrue(PostingUsers.send(Request.Method.DELETE, "/v1/comment/" + theirComment, null).contains("\"Code\":403"));
        assertEquals(1, comments(PostingUsers.id(others)).size());
        // For a post that is not the user's own, the toolbar's delete action is not handled.
        assertFalse(((Toolbar) theirs.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0));
    }

    @Test
    public void sharingHandsThePostsTextAndLinkToTheShareService() throws Exception {
        PostingUsers.register(server, "13700000010");
        JsonObject post = PostingUsers.post("share me", "");
        CommentActivity activity = open(post);
        // The log is cleared first so that get(0) is the message written by this share press.
        ShadowLog.clear();
        row(activity, 0).findViewById(R.id.share_btn).performClick();
        // The share call is read back from the log under the UMShare tag. Its message must hold
        // the post's text and a postid query parameter.
        String shared = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(shared, shared.contains("text=share me"));
        assertTrue(shared, shared.contains("?postid=" + PostingUsers.id(post)));
    }
}
