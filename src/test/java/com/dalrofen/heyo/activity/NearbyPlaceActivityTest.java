/*
 * Covers the place screen reached from the Explore tab and its paged post list. The class seeds 25
 * posts in group g1 through one poster, votes the oldest one up and sets the "heyo.location"
 * property. The test waits for the first page of 20 newest posts, checks that a failed next-page
 * load shows a failure toast and hides the footer, and then loads the last five. It repeats this
 * under the hot sort and finally fires the pull-to-refresh listener directly to reload the first
 * page. Every test clears NineOldAndroids animations afterwards.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.ApiUser;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.DeletableNewsAdapter;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlaceActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        ApiUser poster = new ApiUser(server, "13700000101", "p13700000101");
        // 25 posts split into a first page of 20 and a second page of 5; the list is indexed
        // oldest first, so index 0 is "square 1".
        List<String> squares = poster.posts("g1", "square", 25);
        // the oldest post is the hottest
        poster.vote(squares.get(0), true);
        // Cleared again in stopServer, so later test classes do not inherit this location.
        System.setProperty("heyo.location", "116.397,39.909,30");
        // Starts the app's requests with no session cookie left over from another test class.
        App.cookie = null;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("heyo.location");
        server.stop();
    }

    /** NineOldAndroids keeps running animations in lists of this thread, which outlive the test's looper. */
    @After
    public void forgetAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private static String content(PostNews post) {
        return post.getPostInfo().getContent();
    }

    /** Scrolls to the last row; the screen then shows its footer and asks for more a second later. */
    private static void scrollToEnd(NearbyPlaceActivity place) {
        // Aims at the last adapter position, so the list ends up at its bottom and the screen's
        // load-more path runs.
        place.recyclerView.smoothScrollToPosition(place.adapter.getItemCount() - 1);
    }

    /** Scrolls to the end with no network: no page comes, the screen says so, and the list is back at its top. */
    private static void scrollToEndOffline(NearbyPlaceActivity place) throws InterruptedException {
        // Hosts.pointAt further down aims the requests back at the test server once the failure
        // has been seen.
        System.setProperty("heyo.api", "http://127.0.0.1:1");   // nothing listens on port 1
        // Cleared first so the wait below cannot match a failure toast left by an earlier attempt.
        ShadowToast.reset();
        scrollToEnd(place);
        Hosts.await(() -> place.getString(R.string.load_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(place.adapter.isFooterVisible());
        Hosts.pointAt(server.port());
        // Back at the top, the next scrollToEnd reaches the end afresh and triggers a new load;
        // idling lets the scroll settle first.
        place.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsANearPlaceOfTheGroupAndItsPostsByNewOrHot() throws Exception {
        // the fix of an earlier start is where I stand; the Explore tab's nearest group is 天安门 (g1)
        Application app = RuntimeEnvironment.getApplication();
        Prefs.setLocationLongitude(app, 116.397);
        Prefs.setLocationLatitude(app, 39.909);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(2).performClick();
        RecyclerView explore = (RecyclerView) main.fragments.get(2).getView().findViewById(R.id.recycler_view);
        Hosts.await(() -> explore.getChildCount() > 0);
        explore.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NearbyPlaceActivity.class.getName(), intent.getComponent().getClassName());
        NearbyPlaceActivity place = Robolectric.buildActivity(NearbyPlaceActivity.class, intent).setup().get();
        DeletableNewsAdapter posts = place.adapter;
        Rows rows = Rows.watch(posts);

        // the place of the group holding me, and the group's newest posts
        Hosts.await(() -> "天安门城楼".equals(String.valueOf(place.toolbar.getTitle())) && posts.getItems().size() == 20);
        // The new sort puts the newest post first, so the 25th created leads and the first created
        // ends the list at index 24.
        assertEquals("square 25", content(posts.getItems().get(0)));
        scrollToEndOffline(place);
        scrollToEnd(place);
        Hosts.await(() -> posts.getItems().size() == 25);
        assertEquals("square 1", content(posts.getItems().get(24)));
        // With all 25 loaded there is no further page, so the footer stays hidden.
        assertFalse(posts.isFooterVisible());
        rows.check();

        ArcHollowTabLayout sort = (ArcHollowTabLayout) place.findViewById(R.id.sort_tab_layout);
        // Tab 1 is the hot sort; "square 1" leads it because it is the only post with a vote.
        sort.getTabAt(1).performClick();
        Hosts.await(() -> posts.getItems().size() == 20 && "square 1".equals(content(posts.getItems().get(0))));
        scrollToEndOffline(place);
        scrollToEnd(place);
        Hosts.await(() -> posts.getItems().size() == 25);

        // a pull, as the list does once its spinner is out
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        place.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(place.refreshLayout)).onRefresh();
        // A refresh drops the loaded second page, so the count falls back to 20, and the spinner
        // must be off again when it ends.
        Hosts.await(() -> posts.getItems().size() == 20 && !place.refreshLayout.isRefreshing());
        assertEquals("square 1", content(posts.getItems().get(0)));
    }
}
