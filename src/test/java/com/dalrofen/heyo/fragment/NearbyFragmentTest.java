/*
 * Covers the Nearby tab of MainActivity against one ApiServer seeded once for the class. The seed
 * has 25 "square" posts in group g1 with the oldest voted up, a user camped at 午门 with two
 * "palace" posts in g2, and a user with no camp. open() sets the location through Hosts.locateAt,
 * builds MainActivity and waits for the first place post list before returning the tab. Each test
 * drops App.cookie first, and afterwards the host, the heyo.location property and running
 * animations are reset. The tests cover the group shown, the empty and no-place layouts, sort and
 * paging, the camp segment with and without a login, reporting the location, opening a post,
 * failed loads and the locate dialog.
 */
package com.dalrofen.heyo.fragment;

import com.dalrofen.heyo.ApiUser;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.PushSeed;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.WorldKit;
import com.dalrofen.heyo.activity.CommentActivity;
import com.dalrofen.heyo.activity.LoginActivity;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.adapter.NewsAdapter;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.LocatingDialog;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
    /** In 天安门城楼, a place of group 天安门 (g1). */
    private static final String AT_THE_GATE = "116.397,39.909,30";
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        ApiUser poster = new ApiUser(server, "13700000001", "p13700000001");
        // 25 posts make a first page of 20 and a second page of 5; the first entry is the oldest,
        // as the vote below relies on.
        List<String> squares = poster.posts("g1", "square", 25);
        // the oldest post is the hottest
        poster.vote(squares.get(0), true);
        // p13700000002 has a base camp at 午门 (group 故宫), p13700000003 has none
        ApiUser camper = new ApiUser(server, "13700000002", "p13700000002");
        camper.camp(116.397, 39.912);
        camper.posts("g2", "palace", 2);
        // Registered only, with no camp and no posts, so makesWhereIAmMyCamp can log in as a user
        // still without a camp.
        new ApiUser(server, "13700000003", "p13700000003");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetCookie() {
        // App.cookie is static; clearing it keeps one test's login from reaching the next.
        App.cookie = null;
    }

    /** NineOldAndroids keeps running animations in lists of this thread, which outlive the test's looper. */
    @After
    public void forgetLocationAndAnimations() {
        // aFailedNextPageOrPullLeavesNeitherFooterNorSpinner points Hosts at a closed port; this
        // points them back so later tests reach the server.
        Hosts.pointAt(server.port());
        // Clears the location a test set, so it can't reach the next test's open().
        System.clearProperty("heyo.location");
        ValueAnimator.clearAllAnimations();
    }

    /** The main screen opened at the given place; answers its Nearby tab once both of its first loads are in. */
    private NearbyFragment open(String location) throws InterruptedException {
        Hosts.locateAt(location);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first place post list to be answered, so the tab returned below already
        // has its first load.
        Hosts.awaitAnswered("/v1/post/list/place");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) {
                return (NearbyFragment) f;
            }
        }
        // No NearbyFragment among the attached fragments means the main screen was built without
        // the tab.
        throw new AssertionError("no Nearby tab");
    }

    /**
     * Logs in through the login screen itself, typing "secret1" as the password of the seeded user
     * with that phone.
     */
    private void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes itself once the login is done; waiting for that puts the
        // session in place before the main screen opens.
        Hosts.await(login::isFinishing);
    }

    private static View find(NearbyFragment nearby, int id) {
        return nearby.getView().findViewById(id);
    }

    private static String groupName(NearbyFragment nearby) {
        return ((TextView) find(nearby, R.id.group_name_txt)).getText().toString();
    }

    private static NewsAdapter shownList(NearbyFragment nearby) {
        return (NewsAdapter) ((RecyclerView) find(nearby, R.id.recycler_view)).getAdapter();
    }

    private static String content(PostNews post) {
        return post.getPostInfo().getContent();
    }

    /**
     * Clicks the child of the segment group at the index; the tests use 0 for the nearby list and
     * 1 for the camp.
     */
    private static void segment(NearbyFragment nearby, int index) {
        ((RadioGroup) find(nearby, R.id.segment_tab_layout)).getChildAt(index).performClick();
    }

    /** Scrolls the list to its last row; the tab then shows its footer and asks for more a second later. */
    private static void scrollToEnd(NearbyFragment nearby) throws InterruptedException {
        RecyclerView list = (RecyclerView) find(nearby, R.id.recycler_view);
        // A smooth scroll needs laid-out rows, so this waits for the first child before scrolling.
        Hosts.await(() -> list.getChildCount() > 0);
        // getItemCount() - 1 is the last row; with a first page of 20, that is position 19.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** What a pull on the list does once its spinner is out (the spinner's animation needs drawing). */
    private static void pullToRefresh(NearbyFragment nearby) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) find(nearby, R.id.refresh_layout);
        // The pull gesture can't be driven here, so the private mListener of SwipeRefreshLayout is
        // read by reflection; NoSuchFieldException is thrown if the field has another name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner before calling the listener matches a real pull; the tests then
        // expect the load to set it back to false.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void showsMyPlaceGroupAndItsNewestPostsAroundTheFix() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));

        // 20 is the first page of the 25 posts, newest first, so "square 25" leads.
        assertEquals(20, shownList(nearby).getPosts().size());
        assertEquals("square 25", content(shownList(nearby).getPosts().get(0)));
        assertEquals(View.GONE, find(nearby, R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, find(nearby, R.id.no_places_layout).getVisibility());
        // The tab stores the group it found for the location as my place group.
        assertEquals("g1", Prefs.getMyPlaceGroupId(app));
    }

    @Test
    public void aPointInNoPlaceShowsTheNoPlacesLayout() throws Exception {
        // This point lies in no place, so no group is stored and the list itself is hidden.
        NearbyFragment nearby = open("116.5,40.0,30");
        Hosts.await(() -> find(nearby, R.id.no_places_layout).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, find(nearby, R.id.refresh_layout).getVisibility());
        assertFalse(Prefs.hasMyPlaceGroupId(app));
    }

    @Test
    public void aGroupWithoutPostsShowsTheEmptyLayout() throws Exception {
        // This point lies in the group 前门, which has no posts, so the empty layout shows over an
        // empty list.
        NearbyFragment nearby = open("116.397,39.895,30");
        Hosts.await(() -> "前门".equals(groupName(nearby)));

        assertEquals(View.VISIBLE, find(nearby, R.id.empty_layout).getVisibility());
        assertEquals(0, shownList(nearby).getItemCount());
    }

    @Test
    public void sortsByHotOrNewRefreshesAndLoadsMoreAtTheEnd() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        NewsAdapter posts = shownList(nearby);
        // The first page of 20, in the default new order.
        Hosts.await(() -> posts.getPosts().size() == 20);

        // new: the next page starts before the last post's time
        scrollToEnd(nearby);
        // 25 = 20 + the remaining 5; the last row is the oldest post, "square 1".
        Hosts.await(() -> posts.getPosts().size() == 25);
        assertEquals("square 1", content(posts.getPosts().get(24)));
        assertFalse(posts.getShowFooter());

        ArcHollowTabLayout sort = (ArcHollowTabLayout) find(nearby, R.id.sort_tab_layout);
        // Tab 1 is the hot sort: the list restarts at 20 rows and the voted post "square 1" comes
        // first.
        sort.getTabAt(1).performClick();
        Hosts.await(() -> posts.getPosts().size() == 20 && "square 1".equals(content(posts.getPosts().get(0))));
        // hot: the next page by number
        scrollToEnd(nearby);
        // In the hot sort the second page also brings the last 5 posts, asked for by page number.
        Hosts.await(() -> posts.getPosts().size() == 25);

        pullToRefresh(nearby);
        // The pull reloads only the first page: the list is back to 20 rows, still in hot order.
        Hosts.await(() -> posts.getPosts().size() == 20);
        assertEquals("square 1", content(posts.getPosts().get(0)));
        assertFalse(((SwipeRefreshLayout) find(nearby, R.id.refresh_layout)).isRefreshing());

        sort.getTabAt(0).performClick();
        // Tab 0 goes back to the new sort, newest post first.
        Hosts.await(() -> "square 25".equals(content(posts.getPosts().get(0))));
    }

    @Test
    public void myCampNeedsALogIn() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));
        // Segment 1 is the camp, which needs a login; here no one is logged in.
        segment(nearby, 1);

        assertEquals(app.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) ((RadioGroup) find(nearby, R.id.segment_tab_layout)).getChildAt(0)).isChecked());
        // The list still shows the nearby adapter, so nothing was swapped in for the refused
        // segment.
        assertEquals(nearby.nearbyAdapter, shownList(nearby));
    }

    @Test
    public void showsMyCampsPosts() throws Exception {
        // Logging in before the main screen opens makes the screen start with this user's session.
        logIn("13700000002");
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));
        segment(nearby, 1);

        // The group name switches to the camp's group 故宫, whose two posts fill the list, newest
        // first.
        Hosts.await(() -> "故宫".equals(groupName(nearby)));
        assertEquals(2, shownList(nearby).getPosts().size());
        assertEquals("palace 2", content(shownList(nearby).getPosts().get(0)));
        // The layout offering to make a camp stays hidden for a user who has one.
        assertEquals(View.GONE, find(nearby, R.id.camp_place_layout).getVisibility());
    }

    @Test
    public void makesWhereIAmMyCamp() throws Exception {
        logIn("13700000003");
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));
        segment(nearby, 1);
        // The user has no camp, so the camp segment offers to make one.
        assertEquals(View.VISIBLE, find(nearby, R.id.camp_place_layout).getVisibility());

        find(nearby, R.id.camp_btn).performClick();
        // baseCampRsp set and the list refilled with 20 g1 posts show that the camp answer and the
        // reload are both in.
        Hosts.await(() -> nearby.baseCampRsp != null && shownList(nearby).getPosts().size() == 20);
        assertEquals(app.getString(R.string.camp_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find(nearby, R.id.camp_place_layout).getVisibility());
        assertEquals("天安门", groupName(nearby));
        Realm realm = RealmManager.getRealm();
        User me = realm.where(User.class).equalTo("nickname", "p13700000003").findFirst();
        // The stored user now holds the camp place and group the server answered for this point.
        assertEquals("p11", me.getCampPlaceId());
        assertEquals("g1", me.getCampPlaceGroupId());
        realm.close();
        // The push topics are expected to include "place" followed by the camp's group id.
        assertTrue(PushSeed.topics(RuntimeEnvironment.getApplication()).contains("placeg1"));
    }

    @Test
    public void reportsMyLocationToTheCloudTable() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));
        // The table's size before the click is the index at which the new row is expected.
        int rows = server.tableRows().size();
        find(nearby, R.id.report_location_btn).performClick();

        Hosts.await(() -> server.tableRows().size() > rows);
        // The location is sent as longitude and latitude only, without the third value of
        // AT_THE_GATE.
        assertTrue(server.tableRows().get(rows).contains("\"_location\":\"116.397,39.909\""));
    }

    @Test
    public void opensATappedPost() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        RecyclerView list = (RecyclerView) find(nearby, R.id.recycler_view);
        // More than one child is needed, because the second row is clicked; with the newest post
        // at row 0, row 1 is "square 24".
        Hosts.await(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("square 24", content((PostNews) intent.getSerializableExtra("news")));
        // Given this intent, the comment screen sets up without finishing itself.
        assertFalse(Robolectric.buildActivity(CommentActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aFailedNextPageOrPullLeavesNeitherFooterNorSpinner() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        NewsAdapter posts = shownList(nearby);
        Hosts.await(() -> posts.getPosts().size() == 20);
        // no network: nothing listens on the port the app asks
        try (ServerSocket closed = new ServerSocket(0)) {
            // The try closes the socket as soon as its port is read, leaving a port that nothing
            // listens on.
            Hosts.pointAt(closed.getLocalPort());
        }

        // the next page fails: the footer row shown for it is taken away again
        int[] removed = {0};
        // Counts removals: the footer row shown for the next page is taken away by a range removal
        // when that page fails.
        posts.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0]++;
            }
        });
        scrollToEnd(nearby);
        WorldKit.await(() -> removed[0] > 0);
        // After the failed page the footer flag is off, so a later scroll to the end can ask
        // again.
        assertFalse(posts.getShowFooter());
        pullToRefresh(nearby);
        Hosts.awaitAnswered("/v1/post/list/place");
        // The pull fails too, but the spinner comes down and the 20 rows already shown stay.
        assertFalse(((SwipeRefreshLayout) find(nearby, R.id.refresh_layout)).isRefreshing());
        assertEquals(20, posts.getPosts().size());
    }

    @Test
    public void theLocateButtonOffersPlacesToChoose() throws Exception {
        NearbyFragment nearby = open(AT_THE_GATE);
        find(nearby, R.id.locate_btn).performClick();

        // Both checks read the latest dialog: it must be a LocatingDialog and still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postingInTheCampOfAUserNotStoredHereSaysThereIsNoCamp() throws Exception {
        // logged in as after registering: the session and nickname are kept, no local user is
        new ApiUser(server, "13700000004", "p13700000004").use();
        // The user is logged in through use() only, so the main screen finds a session but no User
        // stored here.
        NearbyFragment nearby = open(AT_THE_GATE);
        Hosts.await(() -> "天安门".equals(groupName(nearby)));
        segment(nearby, 1);
        ((Toolbar) find(nearby, R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);

        // With no stored User, the edit action in the camp segment shows the no-camp toast.
        assertEquals(app.getString(R.string.no_camp), ShadowToast.getTextOfLatestToast());
    }
}
