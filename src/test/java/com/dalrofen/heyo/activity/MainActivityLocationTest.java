/*
 * Checks that MainActivity shows a locating dialog from the start until a location fix has been
 * stored in Prefs. The fix is given through the heyo.location system property as longitude,
 * latitude and accuracy. The property is cleared after each test so it cannot reach other tests,
 * and animations are cleared with it.
 */
package com.dalrofen.heyo.activity;

import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** NineOldAndroids keeps running animations in lists of this thread, which outlive the test's looper. */
    @After
    public void forgetLocationAndAnimations() {
        System.clearProperty("heyo.location");
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void theLocatingDialogShowsUntilTheFixIsStored() throws Exception {
        // The parts are longitude 116.4, latitude 39.91 and accuracy 25, matched by the assertions
        // below.
        System.setProperty("heyo.location", "116.4,39.91,25");
        // Only create and start run here, so the dialog can be seen before the rest of the
        // lifecycle.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity main = screen.get();
        assertTrue(main.locatingDialog.isShowing());
        assertEquals(main.getString(R.string.locating),
                ((TextView) main.locatingDialog.findViewById(R.id.message_txt)).getText().toString());

        // The rest of the lifecycle runs, then the test waits for the dialog to close.
        screen.postCreate(null).resume().visible();
        Hosts.await(() -> !main.locatingDialog.isShowing());
        // Tight tolerances check that the stored values are the ones given, not rounded.
        assertEquals(116.4, Prefs.getLocationLongitude(main), 1e-9);
        assertEquals(39.91, Prefs.getLocationLatitude(main), 1e-9);
        assertEquals(25f, Prefs.getLocationAccuracy(main), 1e-6f);
    }
}
