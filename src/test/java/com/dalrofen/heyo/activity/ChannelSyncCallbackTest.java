/*
 * Checks that the app's push topics follow the log-in and the user's camp. After MainActivity
 * starts, the topics must be all plus the group topics for where the user stands and where the
 * camp is, and a topic left from earlier must be gone. Moving the camp then drops the old camp
 * group's topic. Each check polls PushSeed.topics through Hosts.await, since subscription changes
 * arrive later.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.PushSeed;
import com.dalrofen.heyo.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;

import server.ApiServer;


@RunWith(RobolectricTestRunner.class)
public class ChannelSyncCallbackTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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
    public void forgetSession() {
        // App.cookie is static and outlives a test; clearing it starts each test without the
        // previous test's session.
        App.cookie = null;
    }

    @Test
    public void topicsFollowTheLogInAndTheCampChange() throws Exception {
        // camp at 午门 (group g2); the user stands at 天安门 (group g1); a topic left from an earlier place
        new ApiUser(server, "13800000301", "u0301").camp(116.397, 39.912);
        // placeg9 is subscribed before the log-in, so the test can watch it being removed.
        PushSeed.subscribe(app, "placeg9");
        SettingsPath.logIn("13800000301", "secret1");
        // The stored fix is set after the log-in and before MainActivity starts, so the first load
        // uses it.
        Hosts.locateAt("116.397,39.909,30");

        Robolectric.buildActivity(MainActivity.class).setup();
        TreeSet<String> expected = new TreeSet<>(Arrays.asList("all", "placeg1", "placeg2"));
        // Comparing with the whole set means any extra topic, such as the leftover one, keeps the
        // wait going until it is gone.
        Hosts.await(() -> PushSeed.topics(app).equals(expected));

        // the camp moves to where the user stands: the old camp group's topic goes
        MyCampActivity camp = Robolectric.buildActivity(MyCampActivity.class).setup().get();
        // The camp button is clicked only after the screen has its places loaded.
        Hosts.await(() -> camp.places != null);
        camp.findViewById(R.id.camp_btn).performClick();
        TreeSet<String> moved = new TreeSet<>(Arrays.asList("all", "placeg1"));
        Hosts.await(() -> PushSeed.topics(app).equals(moved));
    }
}
