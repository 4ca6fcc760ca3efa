/*
 * Tests the topic forum reached from the World tab's topic cards. The forum shows the tapped
 * topic's posts twenty at a time, newest first. It refreshes on a pull and loads older posts at
 * the end of the list. Posting first asks a logged-out user to log in. After that, a text topic
 * offers the post options and an image topic opens the image picker before PostActivity. Each test
 * gets a fresh server in @Before so that post counts are exact. openTopics must run before
 * anything reads topics.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.WorldKit;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.TopicAdapter;
import com.dalrofen.heyo.fragment.WorldFragment;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicForumActivityTest {
    /**
     * A fresh server per test, so posts left by one test never appear in the next test's pages.
     */
    private ApiServer server;
    /**
     * Set by openTopics, in the order of the cards; null until then.
     */
    private List<TopicInfo> topics;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Main screen, World tab, today's topics; returns the list of topic cards. */
    private RecyclerView openTopics(MainActivity main) throws Exception {
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(1).performClick();
        // Runs the tab switch's fragment work before the fragments are searched.
        ShadowLooper.idleMainLooper();
        View world = null;
        // Takes the view of the WorldFragment; if there is none, world stays null and the click
        // below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorldFragment) {
                world = f.getView();
            }
        }
        ((RadioGroup) world.findViewById(R.id.segment_tab_layout)).getChildAt(1).performClick();
        RecyclerView cards = (RecyclerView) world.findViewById(R.id.recycler_view);
        // The server offers three topics; the wait lasts until the adapter has become a
        // TopicAdapter holding all three.
        WorldKit.await(() -> cards.getAdapter() instanceof TopicAdapter && cards.getAdapter().getItemCount() == 3);
        topics = ((TopicAdapter) cards.getAdapter()).getTopics();
        return cards;
    }

    /** Taps the topic card and opens the forum it starts. */
    private TopicForumActivity openForum(MainActivity main, RecyclerView cards, int card) {
        // The card must already be laid out, or its view holder is null.
        cards.findViewHolderForAdapterPosition(card).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TopicForumActivity.class, intent).setup().get();
    }

    private List<String> contents(TopicForumActivity forum) {
        List<String> out = new ArrayList<>();
        // The contents in adapter order, which is newest first.
        for (PostNews p : forum.postAdapter.getPosts()) {
            out.add(p.getPostInfo().getContent());
        }
        return out;
    }

    @Test
    public void aTopicsForumShowsItsPostsRefreshesAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = openTopics(main);
        ApiUser poster = new ApiUser(server, "13900000021", "u13900000021");
        String topicId = topics.get(1).getTopicId();
        // Twenty-one posts are one more than a page of 20, so the first page stops before "t 0".
        // The post in topic 0 must not show up in this forum at all.
        for (int i = 0; i < 21; i++) {
            poster.post(2, topicId, "t " + i, false);
        }
        poster.post(2, topics.get(0).getTopicId(), "in another topic", false);

        TopicForumActivity forum = openForum(main, cards, 1);
        // The first page holds 20 posts, "t 20" down to "t 1".
        WorldKit.await(() -> forum.postAdapter.getPosts().size() == 20);
        // The pager opens on the card that was tapped.
        assertEquals(1, forum.topicPager.getCurrentItem());
        assertEquals(topicId, forum.topicId);
        boolean cardShown = false;
        // The pager keeps several cards as children, so any child showing this topic's text
        // counts.
        for (int i = 0; i < forum.topicPager.getChildCount(); i++) {
            cardShown |= topics.get(1).getContent().equals(((TextView) forum.topicPager.getChildAt(i).findViewById(R.id.content_txt)).getText().toString());
        }
        assertTrue(cardShown);
        assertEquals("t 20", contents(forum).get(0));
        assertEquals("t 20", ((TextView) forum.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_txt)).getText().toString());

        poster.post(2, topicId, "fresh", false);
        // The pull brings back a first page with the new post on top.
        WorldKit.pull(forum.refreshLayout);
        WorldKit.await(() -> "fresh".equals(contents(forum).get(0)));

        // scrolled to the end: the posts older than the last one shown
        Rows rows = Rows.watch(forum.postAdapter);
        // After the refresh, the page runs from "fresh" down to "t 2". Reaching its last row loads
        // "t 1" and "t 0", for 22 distinct posts in total with the footer hidden.
        forum.recyclerView.smoothScrollToPosition(19);
        WorldKit.await(() -> forum.postAdapter.getPosts().size() == 22 && !forum.postAdapter.getShowFooter());
        rows.check();
        assertEquals("t 0", contents(forum).get(21));
        assertEquals(22, new HashSet<>(contents(forum)).size());
    }

    @Test
    public void postingIntoATopicNeedsLoginThenOpensThePostScreenWithTheTopic() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = openTopics(main);
        // Card 0 is the text topic when its type is 1, otherwise card 1 is; the other card is the
        // image topic.
        int text = topics.get(0).getTopicType() == 1 ? 0 : 1;
        int image = 1 - text;
        TopicForumActivity forum = openForum(main, cards, text);
        Toolbar toolbar = (Toolbar) forum.findViewById(R.id.toolbar);
        // Lets the forum finish setting up its toolbar menu before the menu is used.
        ShadowLooper.idleMainLooper();

        // logged out: the log-in screen with its message
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_post, 0));
        Intent login = shadowOf(forum).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(forum.getString(R.string.you_can_post_after_login), login.getStringExtra("message"));

        // logged in (through the app's own request), once the main screen's my-info requests are answered as logged out
        Hosts.awaitAnswered("/v1/user/myinfo");
        new ApiUser(server, "13900000022", "u13900000022");
        // The log-in goes through the app's own request class, so the session ends up where the
        // app keeps it; the callbacks are empty because the test waits on Prefs instead.
        VolleyManager.addRequest(new CookieStringRequest(Request.Method.POST, ApiUrls.buildApiUrl("/v1/auth/login"),
                "{\"phone\":\"13900000022\",\"password\":\"secret1\"}", reply -> { }, error -> { }));
        WorldKit.await(() -> Prefs.isLoggedIn(forum));
        toolbar.getMenu().performIdentifierAction(R.id.action_post, 0);
        ShadowLooper.idleMainLooper();
        // Once logged in, posting into a text topic opens the popup of post options.
        assertTrue(forum.postWayPopup.isShowing());
        forum.postWayPopup.getContentView().findViewById(R.id.text_category_layout).performClick();
        Intent post = shadowOf(forum).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // Source type 2 with the topic id, the same type used above to post into topics.
        assertEquals(2, post.getIntExtra("source_type", 0));
        assertEquals(topics.get(text).getTopicId(), post.getStringExtra("source_id"));

        // an image topic: the picker first, then the post screen with the pictures and the topic
        forum.topicPager.setCurrentItem(image);
        // Lets the pager change settle, so the post action acts on the image topic.
        ShadowLooper.idleMainLooper();
        toolbar.getMenu().performIdentifierAction(R.id.action_post, 0);
        Intent picker = shadowOf(forum).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/a.jpg");
        // The picker returns one path, and the forum passes the same list on to PostActivity.
        shadowOf(forum).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", picked));
        post = shadowOf(forum).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(topics.get(image).getTopicId(), post.getStringExtra("source_id"));
        assertEquals(picked, post.getStringArrayListExtra("images"));
    }
}
