/*
 * Follows the Nearby tab's group title into the place group screen and checks what it draws on the
 * AMap and in its card pager. A location is set through Hosts.locateAt before MainActivity starts.
 * The group is then expected to show two place polygons and two markers, and one card per place.
 * The camera's zoom animation is stepped by advancing the main looper in 10 ms frames, and turning
 * to the second card must move the camera to the second place. Animations are cleared before and
 * after each test, as the method's note explains.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceGroupActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // No session cookie is carried over from another test class.
        App.cookie = null;
    }

    @AfterClass
    public static void stopServer() {
        // Clears heyo.location so later test classes start without a location.
        System.clearProperty("heyo.location");
        server.stop();
    }

    /**
     * Animations a test leaves running stay in NineOldAndroids' lists on this thread while their next frame goes
     * with that test's looper; a new animation would then wait for that frame forever.
     */
    @Before
    @After
    public void forgetAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void showsMyGroupsPlacesOnTheMapAndAsCards() throws Exception {
        // the Nearby tab's group title opens my place group
        Hosts.locateAt("116.397,39.909,30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nearby = main.fragments.get(0).getView();
        TextView groupName = (TextView) nearby.findViewById(R.id.group_name_txt);
        // The group name appears once the app has resolved the location to a group; only then does
        // tapping the group row open it.
        Hosts.await(() -> "天安门".contentEquals(groupName.getText()));
        nearby.findViewById(R.id.group_item_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceGroupActivity.class.getName(), intent.getComponent().getClassName());
        PlaceGroupActivity group = Robolectric.buildActivity(PlaceGroupActivity.class, intent).setup().get();
        assertEquals("天安门", String.valueOf(group.getSupportActionBar().getTitle()));

        AMap map = ((MapView) group.findViewById(R.id.map_view)).getMap();
        ViewPager cards = (ViewPager) group.findViewById(R.id.places_view_pager);
        // Both counts are awaited together because the polygons and the cards fill in from the
        // same load, possibly at different times.
        Hosts.await(() -> map.getPolygons().size() == 2 && cards.getChildCount() == 2);
        // The first place is outlined by four points; the first point's latitude is checked
        // exactly, with a tolerance of 1e-9.
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        assertEquals(39.9065, map.getPolygons().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(2, map.getMapScreenMarkers().size());
        // the zoom-in on the first place takes 1.6 s and ends at 16
        for (int frame = 0; frame < 170; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(16f, map.getCameraZoom(), 0f);
        assertEquals(39.90825, map.getCameraTarget().latitude, 1e-9);
        assertEquals(group.getString(R.string.place_num_name, 1, "天安门城楼"),
                ((TextView) cards.getChildAt(0).findViewById(R.id.place_txt)).getText().toString());

        // the second card moves the map to the second place
        cards.setCurrentItem(1);
        // The pager change animates the camera, so the target's latitude is polled until it
        // reaches the second place.
        Hosts.await(() -> Math.abs(map.getCameraTarget().latitude - 39.90275) < 1e-9);
    }
}
