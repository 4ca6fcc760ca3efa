/*
 * Drives the Explore tab of MainActivity against an ApiServer that is new for each test. A single
 * post in group g1 makes that group's post count 1. Once a location is stored, the test switches
 * to tab 2 and pulls the list. It checks that the first page holds ten groups with g1 first and
 * the row texts filled from that group. Scrolling then loads a second page of two after one failed
 * page request, and a third scroll must add nothing. A tap on the first row must start
 * NearbyPlaceActivity with the group as its "place_group" extra.
 */
package com.dalrofen.heyo.fragment;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.WorldKit;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.Rows;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.NearbyPlaceActivity;
import com.dalrofen.heyo.model.PlaceGroup;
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
import java.util.concurrent.TimeUnit;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A server per test, so each test sees only the data it puts there itself.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void placesNearMeComePagedByDistanceAndOpenTheirPlaceScreens() throws Exception {
        new ApiUser(server, "13900000011", "u13900000011").post(1, "g1", "here", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-zero stored longitude is taken as "location known"; the places-near-me request
        // made on the pull below needs it.
        WorldKit.await(() -> Prefs.getLocationLongitude(activity) != 0);
        ExploreFragment explore = null;
        // The loop keeps the last ExploreFragment found; if there is none, explore stays null and
        // the test fails on first use.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExploreFragment) {
                explore = (ExploreFragment) f;
            }
        }
        // explore is reassigned in the loop and so can't be used in the lambdas below; this
        // effectively final copy can.
        ExploreFragment fragment = explore;
        ((SlidingTabLayout) activity.findViewById(R.id.main_tab_layout)).getTabView(2).performClick();
        // Runs the work the tab click posted to the main looper before waiting on the request.
        ShadowLooper.idleMainLooper();
        // the tab's own load, made before the fix, is in
        Hosts.awaitAnswered("/v1/place/near");

        // pulled once the location is known: the groups nearest to me first, ten to a page
        WorldKit.pull(fragment.refreshLayout);
        // Ten rows is one full page; g1 first means the nearest group leads.
        WorldKit.await(() -> fragment.adapter.getItemCount() == 10 && "g1".equals(fragment.adapter.getItem(0).getPlaceGroup().getGroupId()));
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("天安门", ((TextView) row.findViewById(R.id.intro_txt)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.posts_txt)).getText().toString());
        // The visited count is taken from the group the adapter holds, so the row is checked
        // against that value, not a fixed number.
        assertEquals(String.valueOf(fragment.adapter.getItem(0).getPlaceGroup().getVisitedCnt()),
                ((TextView) row.findViewById(R.id.participation_txt)).getText().toString());

        // rows.check() further down is made against what this watch records while the pages load.
        Rows rows = Rows.watch(fragment.adapter);
        // a next page that can't be had leaves paging open
        Hosts.failNextPage(server.port(), fragment.recyclerView, 9, "/v1/place/near");
        // scrolled to the end: the next page; at the end again: nothing more, nothing twice
        fragment.recyclerView.smoothScrollToPosition(9);
        // 12 = the first page of 10 plus a second page of 2, loaded after the failed attempt; a
        // hidden footer means that load has ended.
        WorldKit.await(() -> fragment.adapter.getItemCount() == 12 && !fragment.adapter.isFooterShown());
        fragment.recyclerView.smoothScrollToPosition(11);
        // the footer may come and go within one step: give the load time to run instead
        long settled = System.currentTimeMillis() + 1500;
        WorldKit.await(() -> System.currentTimeMillis() > settled && !fragment.adapter.isFooterShown());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            ids.add(fragment.adapter.getItem(i).getPlaceGroup().getGroupId());
        }
        assertEquals(12, ids.size());
        // Twelve ids, twelve distinct: the second scroll to the end added no rows, and no group
        // was listed twice.
        assertEquals(12, new HashSet<>(ids).size());
        rows.check();

        fragment.recyclerView.smoothScrollToPosition(0);
        // Two seconds of looper time let the smooth scroll back finish, so position 0 has a view
        // holder to click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyPlaceActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("g1", ((PlaceGroup) place.getSerializableExtra("place_group")).getGroupId());
    }
}
