/*
 * Tests random roaming. From the Explore tab, the roam screen gets a place from the server, plays
 * a flight in a popup, and then opens that place's screen, which lists the posts of the place's
 * group by new and by hot, with paging. Unlike the other suites, the server starts and stops
 * around each test, and the setup pauses the choreographer and clears animations so that frames
 * and animations run only as the looper's clock advances. The second test presses back mid-flight
 * to cut the flight short.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.WorldKit;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.fragment.ExploreFragment;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.PlaceGrp;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.widget.ArcHollowTabLayout;
import com.dalrofen.heyo.widget.SlidingTabLayout;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoamActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // Frames come with the clock, as on a device: the roam scenes lay themselves out again on each frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // NineOldAndroids keeps its running animations in statics that outlive a test, while the looper's pending
        // frame is dropped between tests: with stale ones left, new animations would get no frames.
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> contents(RoamPlaceActivity place) {
        List<String> out = new ArrayList<>();
        for (PostNews p : place.adapter.getItems()) {
            out.add(p.getPostInfo().getContent());
        }
        return out;
    }

    @Test
    public void roamingLandsOnARandomPlaceThatShowsItsGroupsPostsByNewAndHot() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(2).performClick();
        ShadowLooper.idleMainLooper();
        // The roam action is performed only on ExploreFragment instances among the manager's
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExploreFragment) {
                ((Toolbar) f.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_roam, 0);
            }
        }
        // The roam screen is built from the intent that the main screen started.
        RoamActivity roam = Robolectric.buildActivity(RoamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // ready, go: the server picks a place; the popup plays its flight, then lands on the place's screen
        roam.findViewById(R.id.ready_go_btn).performClick();
        // The place arrives from the server asynchronously; the popup is read only once it has.
        WorldKit.await(() -> roam.place != null);
        PopupWindow popup = shadowOf(roam.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup closing marks the end of the flight, and by then the end layout shows and roam
        // has started the place screen and finished.
        WorldKit.await(() -> !popup.isShowing());
        assertEquals(View.VISIBLE, roam.endLayout.getVisibility());
        assertTrue(roam.isFinishing());
        Intent landed = shadowOf(roam).getNextStartedActivity();
        assertEquals(RoamPlaceActivity.class.getName(), landed.getComponent().getClassName());
        PlaceGrp group = (PlaceGrp) landed.getSerializableExtra("place_group");
        Place place = (Place) landed.getSerializableExtra("place");
        // Group and place travel as serializable extras, and the place must belong to the group.
        assertEquals(group.getId(), place.getGrpId());

        ApiUser poster = new ApiUser(server, "13900000031", "u13900000031");
        List<String> ids = new ArrayList<>();
        // 21 posts is one more than the first page of 20, so the first page shows "r 20" down to
        // "r 1" and "r 0" waits for loading more.
        for (int i = 0; i < 21; i++) {
            ids.add(poster.post(1, group.getId(), "r " + i, false));
        }
        // A second user votes for "r 0", the oldest post, so the hot order differs from the new
        // order.
        new ApiUser(server, "13900000032", "u13900000032").vote(ids.get(0), true);

        RoamPlaceActivity screen = Robolectric.buildActivity(RoamPlaceActivity.class, landed).setup().get();
        // Waits for a full first page and the toolbar title, both of which are set after the
        // server answers.
        WorldKit.await(() -> screen.adapter.getItems().size() == 20 && screen.toolbar.getTitle() != null);
        assertEquals(group.getGrpName(), ((TextView) screen.findViewById(R.id.group_name_txt)).getText().toString());
        assertEquals("r 20", contents(screen).get(0));

        // new first: a pull brings a newer post; more brings the older rest
        poster.post(1, group.getId(), "r new", false);
        WorldKit.pull(screen.refreshLayout);
        WorldKit.await(() -> "r new".equals(contents(screen).get(0)));
        screen.recyclerView.smoothScrollToPosition(19);
        // Scrolling near the end loads more, for 21 + 1 = 22 posts in all, and the hidden footer
        // shows that nothing more is coming.
        WorldKit.await(() -> screen.adapter.getItems().size() == 22 && !screen.adapter.isFooterVisible());
        assertEquals("r 0", contents(screen).get(21));

        // the hot tab: the voted post first; more brings the rest, each once
        ((ArcHollowTabLayout) screen.findViewById(R.id.sort_tab_layout)).getTabAt(1).performClick();
        // Switching tabs reloads page one: 20 posts with the voted post first.
        WorldKit.await(() -> "r 0".equals(contents(screen).get(0)) && screen.adapter.getItems().size() == 20);
        // the list keeps its place at the end, so it is scrolled down from the top
        screen.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        screen.recyclerView.smoothScrollToPosition(19);
        WorldKit.await(() -> screen.adapter.getItems().size() == 22 && !screen.adapter.isFooterVisible());
        // 22 distinct contents show that paging the hot list gave every post exactly once.
        assertEquals(22, new HashSet<>(contents(screen)).size());

        // roam again
        screen.findViewById(R.id.reroam_btn).performClick();
        // Reroam starts RoamActivity with the roam flag and closes this screen.
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoamActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("roam", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backDuringTheFlightStopsItAndLandsOnThePlace() throws Exception {
        RoamActivity roam = Robolectric.buildActivity(RoamActivity.class).setup().get();
        roam.findViewById(R.id.ready_go_btn).performClick();
        WorldKit.await(() -> roam.place != null);
        PopupWindow popup = shadowOf(roam.getApplication()).getLatestPopupWindow();
        // Half a second in, the flight is still playing when back is pressed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View window = popup.getContentView().getRootView();
        // Both down and up go to the popup's root view, as a real key press would arrive.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        // the rest of the five-second flight would have played on the dropped views
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The end layout never showed, so the flight's end was skipped, yet the place screen was
        // still started.
        assertEquals(View.GONE, roam.endLayout.getVisibility());
        assertEquals(RoamPlaceActivity.class.getName(), shadowOf(roam).getNextStartedActivity().getComponent().getClassName());
    }
}
