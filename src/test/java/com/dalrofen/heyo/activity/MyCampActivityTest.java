/*
 * Follows one user from phone login through MainActivity's Profile tab and MyInfoActivity into
 * MyCampActivity. It camps at the place where the device location falls, then checks the result in
 * Realm, in my info, and on a second visit to the camp map. The server and the device position
 * given by heyo.location are set once for the class and removed in @AfterClass. App.cookie is
 * static, so it is cleared first to keep an earlier session from applying.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.ApiUser;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.Prefs;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCampActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        new ApiUser(server, "13700000201", "p13700000201");
        // Device position as longitude, latitude and accuracy; its latitude 39.909 is where the
        // map camera is expected below.
        System.setProperty("heyo.location", "116.397,39.909,30");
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

    private static String text(MyCampActivity camp, int id) {
        return ((TextView) camp.findViewById(id)).getText().toString();
    }

    /** My info's camp row opens the camp map, which waits for the places near me. */
    private static MyCampActivity openCamp(MyInfoActivity info) throws InterruptedException {
        // Building the activity from the started intent keeps the extras MyInfoActivity set.
        info.findViewById(R.id.my_camp_item).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(MyCampActivity.class.getName(), intent.getComponent().getClassName());
        MyCampActivity camp = Robolectric.buildActivity(MyCampActivity.class, intent).setup().get();
        // The places and the current place arrive from the server, so the test waits for both.
        Hosts.await(() -> camp.places != null && camp.place != null);
        return camp;
    }

    @Test
    public void makesThePlaceIAmInMyCamp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText("13700000201");
        ((EditText) login.findViewById(R.id.password_txt)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        Hosts.await(login::isFinishing);
        // the main screen takes the fix; the Profile tab's avatar opens my info
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fix has to be stored before the camp screens are opened.
        Hosts.await(() -> !main.locatingDialog.isShowing());
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).performClick();
        main.fragments.get(3).getView().findViewById(R.id.avatar_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so my info can be paused and resumed later.
        ActivityController<MyInfoActivity> infoScreen = Robolectric.buildActivity(MyInfoActivity.class, intent).setup();
        MyInfoActivity info = infoScreen.get();

        MyCampActivity camp = openCamp(info);
        AMap map = ((MapView) camp.findViewById(R.id.map_view)).getMap();
        // The device position falls in group g1, where two places are listed, and the current
        // place's name is shown.
        assertEquals("g1", camp.placeGroupId);
        assertEquals("天安门城楼", camp.place.getPlaceName());
        assertEquals(2, camp.places.size());
        assertEquals(1, map.getPolygons().size());
        assertEquals(39.909, map.getCameraTarget().latitude, 1e-9);
        assertEquals(app.getString(R.string.camp_intro), text(camp, R.id.my_camp_places_title_txt));
        assertEquals(app.getString(R.string.camp_current_place), text(camp, R.id.camp_hint_txt));
        // The camp button shows because the user has no camp yet.
        assertEquals(View.VISIBLE, camp.findViewById(R.id.camp_btn).getVisibility());

        camp.findViewById(R.id.camp_btn).performClick();
        // The test waits for the success toast, which comes only after the server has answered.
        Hosts.await(() -> app.getString(R.string.camp_success).equals(ShadowToast.getTextOfLatestToast()));
        Realm realm = RealmManager.getRealm();
        User me = realm.where(User.class).equalTo("nickname", Prefs.getLoginNickname(app)).findFirst();
        // The camp is stored on the logged-in user's Realm record.
        assertEquals("p11", me.getCampPlaceId());
        assertEquals("g1", me.getCampPlaceGroupId());
        realm.close();

        // back on my info, the camp shows; the camp map now tells me I am in it
        camp.finish();
        // Pausing and resuming my info makes it show the camp just stored.
        infoScreen.pause().resume();
        assertEquals("天安门城楼", ((TextView) info.findViewById(R.id.my_camp_txt)).getText().toString());
        // a fix kept from elsewhere (王府井) does not count: the camp map goes by where the device is
        Prefs.setLocationLongitude(app, 116.409);
        Prefs.setLocationLatitude(app, 39.908);
        MyCampActivity again = openCamp(info);
        assertEquals("g1", again.placeGroupId);
        // Once camped, the title names the camp and the hint says the current place is it.
        assertEquals(app.getString(R.string.my_camp_places_title, "天安门城楼"), text(again, R.id.my_camp_places_title_txt));
        assertEquals(app.getString(R.string.current_place_is_your_camp), text(again, R.id.camp_hint_txt));
        // The camp button is hidden, and one marker is on the map.
        assertEquals(View.GONE, again.findViewById(R.id.camp_btn).getVisibility());
        assertEquals(1, ((MapView) again.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size());
    }
}
