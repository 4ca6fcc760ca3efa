/*
 * Drives the World tab of the main screen in Robolectric against a local ApiServer that is started
 * fresh for each test. Each test seeds users, posts and votes through ApiUser calls to that
 * server, opens the tab, and then polls with WorldKit.await until the fragment's adapters have
 * filled. Only then does it assert on adapter contents, bound row views and the intents that
 * clicks start. Data posted before openWorldTab shows up in the first load. Data posted after the
 * tab is open needs a pull to refresh, as the topic test shows. The tests cover hot-post ranking
 * and paging, the badge for a hotter post, the empty layout, the daily topic cards and a topic
 * pull that fails.
 */
package com.dalrofen.heyo.fragment;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.WorldKit;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.TopicForumActivity;
import com.dalrofen.heyo.model.DailyTopicRsp;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldFragmentTest {
    private ApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WorldFragment world;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        // The port is read back from the server, not fixed, so Hosts aims the app at whichever
        // port is actually in use.
        Hosts.pointAt(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main screen as a new user opens it, then the World tab. */
    private void openWorldTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragments exist
        // before the loop below searches for them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The World fragment is found by its type among the manager's fragments; if none matches,
        // world stays null and later calls fail.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorldFragment) {
                world = (WorldFragment) f;
            }
        }
        ((SlidingTabLayout) activity.findViewById(R.id.main_tab_layout)).getTabView(1).performClick();
        // Runs the work the click posted to the main looper, so the tab has switched before any
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lists the content of each post in adapter order, so the tests can check ranking by position.
     */
    private List<String> contents() {
        List<String> out = new ArrayList<>();
        for (PostNews p : world.postAdapter.getPosts()) {
            out.add(p.getPostInfo().getContent());
        }
        return out;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so this only
     * works for rows currently on screen.
     */
    private String rowText(int row, int id) {
        return ((TextView) world.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void hotPostsRankByVotesShowTheirSourceAndLoadMoreFromTheLastHotTime() throws Exception {
        ApiUser poster = new ApiUser(server, "13900000001", "u13900000001");
        List<String> ids = new ArrayList<>();
        // 22 posts is more than one page; the await below stops at 20, which leaves 2 posts for
        // the next page.
        for (int i = 0; i < 22; i++) {
            ids.add(poster.post(1, "g1", "post " + i, false));
        }
        // One vote from a second user lifts post 3 above the rest. The unvoted posts then follow
        // newest first, so post 21 is second and post 0 is last.
        new ApiUser(server, "13900000002", "u13900000002").vote(ids.get(3), true);

        openWorldTab();
        WorldKit.await(() -> world.postAdapter.getPosts().size() == 20);
        assertEquals("post 3", contents().get(0));
        assertEquals("post 21", contents().get(1));
        assertEquals(View.GONE, world.emptyLayout.getVisibility());
        assertEquals("post 3", rowText(0, R.id.content_txt));
        assertEquals("天安门", rowText(0, R.id.post_man_txt));
        // The vote count is read from the TextSwitcher's current view; "1" is the single vote cast
        // above.
        assertEquals("1", ((TextView) ((TextSwitcher) world.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.votes_switcher)).getCurrentView()).getText().toString());
        assertTrue(rowText(0, R.id.time_txt).length() > 0);
        // Tapping a row opens CommentActivity with that row's PostNews serialized under "news".
        world.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ids.get(3), ((PostNews) open.getSerializableExtra("news")).getPostInfo().getId());

        Rows rows = Rows.watch(world.postAdapter);
        // a next page that can't be had leaves paging open
        Hosts.failNextPage(server.port(), world.recyclerView, 19, "/v1/post/worldhot/");
        // scrolled to the end: the footer shows and the next page follows the last post's hot time
        world.recyclerView.smoothScrollToPosition(19);
        // 20 from the first page plus the 2 remaining gives 22.
        WorldKit.await(() -> world.postAdapter.getPosts().size() == 22);
        // Post 0 is the oldest and has no votes, so it ends the list.
        assertEquals("post 0", contents().get(21));
        // 22 distinct contents means the second page repeats nothing from the first.
        assertEquals(22, new HashSet<>(contents()).size());
        // The footer must hide again once the page has landed.
        WorldKit.await(() -> !world.postAdapter.isFooterVisible());
        rows.check();
    }

    @Test
    public void aHotterPostSetsTheBadgeAndPullToRefreshShowsIt() throws Exception {
        ApiUser poster = new ApiUser(server, "13900000003", "u13900000003");
        poster.post(1, "g2", "older", false);
        poster.post(1, "g2", "newer", false);
        openWorldTab();
        // Waits for the first load to show both posts and to store a world timestamp, so the later
        // comparison has a baseline.
        WorldKit.await(() -> world.postAdapter.getPosts().size() == 2 && Prefs.getWorldTimestamp(activity) > 0);
        View badge = world.getView().findViewById(R.id.world_badge_img);
        // Nothing hotter than the shown list exists yet, so the badge stays hidden.
        assertEquals(View.GONE, badge.getVisibility());

        // another user votes the older post above the first one shown; the app learns it from syncnotify
        String older = world.postAdapter.getPosts().get(1).getPostInfo().getId();
        new ApiUser(server, "13900000004", "u13900000004").vote(older, true);
        // The hot time of the top post before the vote; the synced timestamp has to pass it before
        // the badge may show.
        long shown = world.postAdapter.getPosts().get(0).getPostInfo().getHotTime();
        // Cycling the activity through pause, stop, restart and start is what brings on the sync
        // with the server.
        controller.pause().stop().restart().start();
        WorldKit.await(() -> Prefs.getWorldTimestamp(activity) > shown);
        // Resume only after the timestamp has moved, so the badge state that resume sets reflects
        // the new value.
        controller.resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        View tabBadge = ((SlidingTabLayout) activity.findViewById(R.id.main_tab_layout)).getTabView(1).findViewById(R.id.badge_img);
        assertEquals(View.VISIBLE, tabBadge.getVisibility());

        // A pull reloads the list with the voted post first and must clear both the fragment badge
        // and the tab badge.
        WorldKit.pull(world.refreshLayout);
        WorldKit.await(() -> "older".equals(contents().get(0)));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, tabBadge.getVisibility());
    }

    @Test
    public void anEmptyWorldShowsTheEmptyLayout() throws Exception {
        openWorldTab();
        // With no posts on the server, the empty layout shows.
        WorldKit.await(() -> world.emptyLayout.getVisibility() == View.VISIBLE);
        // An item count of 0 also means no footer or other extra row is counted.
        assertEquals(0, world.postAdapter.getItemCount());
    }

    @Test
    public void todaysTopicsShowOneCardPerTopicAndOpenTheForum() throws Exception {
        openWorldTab();
        RadioGroup segments = (RadioGroup) world.getView().findViewById(R.id.segment_tab_layout);
        // Child 1 of the segment group switches the list from posts to the day's topics; the
        // server offers 3.
        segments.getChildAt(1).performClick();
        WorldKit.await(() -> world.topicAdapter.getItemCount() == 3);
        List<TopicInfo> topics = world.topicAdapter.getTopics();
        // the topic taken by a user's post counts one participant and one post
        new ApiUser(server, "13900000005", "u13900000005").post(2, topics.get(1).getTopicId(), "in a topic", false);
        WorldKit.pull(world.refreshLayout);
        // The new post only appears after a pull, because the topics were loaded before it was
        // made.
        WorldKit.await(() -> world.topicAdapter.getTopics().get(1).getSelected() == 1);

        View card = world.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        TopicInfo topic = world.topicAdapter.getTopics().get(1);
        // The card text is the topic's content passed through the topic_content format string.
        assertEquals(String.format(activity.getString(R.string.topic_content), topic.getContent()),
                ((TextView) card.findViewById(R.id.content_txt)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.participation_txt)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.posts_txt)).getText().toString());
        // The icon follows the topic type: 1 gives the normal icon, 2 the image icon, and any
        // other type the vote icon.
        int icon = topic.getTopicType() == 1 ? R.drawable.ic_topic_normal : topic.getTopicType() == 2 ? R.drawable.ic_topic_image : R.drawable.ic_topic_vote;
        assertEquals(icon, shadowOf(((ImageView) card.findViewById(R.id.subject_img)).getDrawable()).getCreatedFromResId());

        card.performClick();
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicForumActivity.class.getName(), forum.getComponent().getClassName());
        // The forum opens at the tapped card's index, 1, and receives all 3 topics, not only the
        // tapped one.
        assertEquals(1, forum.getIntExtra("selected_idx", -1));
        assertEquals(3, ((DailyTopicRsp) forum.getSerializableExtra("topics_wrapper")).getTopics().size());
    }

    @Test
    public void aFailedTopicPullStopsTheSpinnerAndKeepsTheTopics() throws Exception {
        openWorldTab();
        ((RadioGroup) world.getView().findViewById(R.id.segment_tab_layout)).getChildAt(1).performClick();
        WorldKit.await(() -> world.topicAdapter.getItemCount() == 3);
        // With the server down, the pull below has nothing to connect to.
        server.stop();

        WorldKit.pull(world.refreshLayout);
        // Blocks until Hosts reports the daily-topic request answered, so the assertions run after
        // the failure has been handled.
        Hosts.awaitAnswered("/v1/topic/daily");
        assertFalse(world.refreshLayout.isRefreshing());
        // The failed pull leaves the 3 topics already loaded in place.
        assertEquals(3, world.topicAdapter.getItemCount());
    }
}
