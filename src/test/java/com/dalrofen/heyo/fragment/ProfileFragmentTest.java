package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrofen.heyo.App;
import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.activity.LoginActivity;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.MyInfoActivity;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private static ApiServer server;
    private MainActivity main;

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
    public void forgetCookie() {
        // App.cookie is static; clearing it keeps a session from one test out of the next.
        App.cookie = null;
    }

    /**
     * Starts the main screen and taps its Profile tab, once my messages are in: the tab loads them as it is made and
     * again once my info answers.
     */
    private ProfileFragment openProfile() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).performClick();
        // Runs the tab click's posted work before waiting for the requests.
        ShadowLooper.idleMainLooper();
        // The tab loads the messages as it is made and again once my info answers, so both
        // requests are awaited before the fragment is used.
        Hosts.awaitAnswered("/v1/user/myinfo", "/v1/user/msglist/0");
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return (ProfileFragment) fragment;
            }
        }
        throw new AssertionError("no profile tab");
    }

    /** The view shows the picture (of one colour) the server holds, not a placeholder. */
    static boolean shows(ImageView view, int color) {
        // The picture is of one colour, so the pixel at (1, 1) stands for all of it; a placeholder
        // that is not a BitmapDrawable fails the first check.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == color;
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Null when nothing was started; otherwise the class name of the started activity.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of a view in the row at the position, laid out as the user scrolls to it. */
    static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives no holder for a row that isn't laid out, so the
        // list is scrolled and the looper idled first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Pulls the list down as the user does: the refresh layout calls its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The gesture can't be driven here, so the private mListener is read by reflection and
        // called after the spinner is set, as a real pull would do.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // A lambda can't assign a local, so the array carries the intent out;
        // getNextStartedActivity takes the intent out of the queue, so the one that ended the wait
        // must be kept.
        Hosts.await(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void headerShowsMyInfoAndOpensMyInfo() throws Exception {
        // The avatar is a picture of one colour, 0xFF2266AA, which shows() looks for in the
        // header.
        ApiUser me = new ApiUser(server, "13900000001", "alice", "secret1", ApiUser.picture(server, 0xFF2266AA));
        String post = me.post(1, "g1", "my first post", false);
        // A second user's vote on this post; the toolbar title is then expected to read "1".
        new ApiUser(server, "13900000002", "bob").vote(post, true);
        // use() puts this user's session in place before the main screen opens.
        me.use();

        ProfileFragment profile = openProfile();
        Hosts.await(() -> "alice".contentEquals(profile.nicknameTxt.getText()) && shows(profile.avatarImg, 0xFF2266AA));
        assertEquals("1", profile.toolbar.getTitle().toString());

        profile.avatarImg.performClick();
        assertEquals(MyInfoActivity.class.getName(), started());
    }

    @Test
    public void loggedOutHeaderAsksToLogIn() throws Exception {
        ProfileFragment profile = openProfile();
        // String.valueOf turns a null title into "null", so the wait goes on instead of failing on
        // a null title.
        Hosts.await(() -> "0".equals(String.valueOf(profile.toolbar.getTitle())));
        assertEquals(profile.getString(R.string.click_to_login), profile.nicknameTxt.getText().toString());
        // getCreatedFromResId shows that the avatar is the default_avatar placeholder, not a
        // loaded picture.
        assertEquals(R.drawable.default_avatar, shadowOf(profile.avatarImg.getDrawable()).getCreatedFromResId());

        profile.nicknameTxt.performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void myMessagesListCommentsAndRepliesPageByPage() throws Exception {
        ApiUser me = new ApiUser(server, "13900000011", "carol");
        ApiUser other = new ApiUser(server, "13900000012", "dave");
        String post = me.post(1, "g1", "carol asks", false);
        // me.comment returns the id of my comment, so the other user's answer is a reply to my
        // reply; it is the oldest of 21 messages.
        other.comment(post, me.comment(post, "", "my own comment"), "dave answers carol");
        for (int i = 1; i <= 20; i++) {
            other.comment(post, "", "dave says " + i);
        }
        me.use();
        // a comment push has come in: the badge shows until the messages are listed
        Prefs.setPushComment(App.appContext, true);

        ProfileFragment profile = openProfile();
        Rows rows = Rows.watch(profile.messageAdapter);
        // 20 messages are the first page; a stored message timestamp above 0 means the server's
        // sync has been saved.
        Hosts.await(() -> profile.messageAdapter.getMessages().size() == 20
                && Prefs.getMessageTimestamp(App.appContext) > 0);
        RecyclerView list = profile.recyclerView;
        assertEquals(profile.messageAdapter, list.getAdapter());
        // Row 0 is the header, so the newest message, "dave says 20", sits at position 1.
        assertEquals("dave", text(list, 1, R.id.nickname_txt));
        assertEquals("dave says 20", text(list, 1, R.id.content_txt));
        assertEquals(String.format(profile.getString(R.string.reply_my_post), "carol asks"), text(list, 1, R.id.ref_content_txt));
        // the newest message is the one the server's sync names, and the push badge is gone
        assertEquals(Prefs.getMessageTimestamp(App.appContext), profile.messageAdapter.getMessages().get(0).getTimestamp());
        // Listing the messages clears the stored comment-push flag, and the tab badge is hidden
        // with it.
        assertFalse(Prefs.isPushComment(App.appContext));
        View badge = ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).findViewById(R.id.badge_img);
        assertEquals(View.GONE, badge.getVisibility());

        // scrolling to the end asks for the messages older than the last one
        list.smoothScrollToPosition(20);
        // 21 = 20 + the one older message; the footer gone means that load has ended.
        Hosts.await(() -> profile.messageAdapter.getMessages().size() == 21 && !profile.messageAdapter.isFooterVisible());
        rows.check();
        // With the header at row 0, position 21 is the 21st message, the reply to my own comment.
        assertEquals("dave answers carol", text(list, 21, R.id.content_txt));
        assertEquals(String.format(profile.getString(R.string.reply_my_reply), "carol asks", "my own comment"),
                text(list, 21, R.id.ref_content_txt));
    }

    @Test
    public void aMessageOpensThePostBehindIt() throws Exception {
        ApiUser me = new ApiUser(server, "13900000021", "erin");
        ApiUser other = new ApiUser(server, "13900000022", "frank");
        other.comment(me.post(1, "g1", "erin's garden", false), "", "frank was here");
        me.use();

        ProfileFragment profile = openProfile();
        Hosts.await(() -> profile.messageAdapter.getMessages().size() == 1);
        // The returned text is not used: the call lays out row 1 so that it has a view holder to
        // click.
        text(profile.recyclerView, 1, R.id.content_txt);
        profile.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = awaitStarted();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("erin's garden", ((PostNews) intent.getSerializableExtra("news")).getPostInfo().getContent());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView thread = (RecyclerView) comments.findViewById(R.id.recycler_view);
        Hosts.await(() -> thread.getAdapter().getItemCount() > 1);
        // In the thread, row 0 is the post and row 1 its comment.
        assertEquals("erin's garden", text(thread, 0, R.id.content_txt));
        assertEquals("frank was here", text(thread, 1, R.id.comment_txt));
    }

    @Test
    public void myPostsAndThePostsIRepliedTo() throws Exception {
        ApiUser me = new ApiUser(server, "13900000031", "gina");
        ApiUser other = new ApiUser(server, "13900000032", "hank");
        String hanks = other.post(1, "g1", "hank's first", false);
        // My reply on the other user's post puts one post on my replies tab.
        me.comment(hanks, "", "gina replies");
        // 21 posts make a first page of 20 and a second page of 1, newest first.
        for (int i = 1; i <= 21; i++) {
            me.post(1, "g1", "gina post " + i, false);
        }
        me.use();
        ProfileFragment profile = openProfile();
        RecyclerView list = profile.recyclerView;

        profile.tabLayout.getTabAt(1).performClick();
        // This adapter has no header row: position 0 is my newest post.
        Hosts.await(() -> profile.postAdapter.getItemCount() == 20);
        assertEquals(profile.postAdapter, list.getAdapter());
        assertEquals(View.GONE, profile.emptyLayout.getVisibility());
        assertEquals("gina post 21", text(list, 0, R.id.content_txt));
        // a second page that can't be had leaves paging open
        Hosts.failNextPage(server.port(), list, 19, "/v1/post/list/userid/");
        // the second page comes when the list is scrolled to its end
        list.smoothScrollToPosition(19);
        // 21 = 20 + the last post, loaded after one failed attempt; the footer gone means that
        // load has ended.
        Hosts.await(() -> profile.postAdapter.getPosts().size() == 21 && !profile.postAdapter.isFooterVisible());
        assertEquals("gina post 1", text(list, 20, R.id.content_txt));
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        assertEquals("gina post 1", ((PostNews) awaitStarted().getSerializableExtra("news")).getPostInfo().getContent());

        profile.tabLayout.getTabAt(2).performClick();
        // One post replied to so far, so one row.
        Hosts.await(() -> profile.replyAdapter.getItemCount() == 1);
        assertEquals(profile.replyAdapter, list.getAdapter());
        assertEquals("hank's first", text(list, 0, R.id.content_txt));
        // a pull brings the post replied to since
        me.comment(other.post(1, "g1", "hank's second", false), "", "gina again");
        // The pull is expected to reload the replies tab, bringing the post replied to after it
        // first loaded.
        pull(profile.refreshLayout);
        Hosts.await(() -> profile.replyAdapter.getItemCount() == 2);
        // The post replied to last comes first.
        assertEquals("hank's second", text(list, 0, R.id.content_txt));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = awaitStarted();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hank's second", ((PostNews) intent.getSerializableExtra("news")).getPostInfo().getContent());

        // back on a tab whose rows are in, no empty placeholder covers them
        profile.tabLayout.getTabAt(1).performClick();
        // The empty layout depends on the rows of the tab shown, so switching to a tab that has
        // rows must hide it each time.
        assertEquals(View.GONE, profile.emptyLayout.getVisibility());
        profile.tabLayout.getTabAt(2).performClick();
        assertEquals(View.GONE, profile.emptyLayout.getVisibility());
    }
}
