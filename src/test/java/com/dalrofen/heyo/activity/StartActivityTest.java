/*
 * Checks where the launch screen leads. It goes to the intro on the first launch and to the main
 * screen after that. When the server reports a newer version, it shows an update dialog instead.
 * The positive button of that dialog starts UpdateService, and the negative button goes on to the
 * intro. launch builds a start screen and waits until it has either started an activity or shown a
 * dialog, then consumes the started intent, which is null when only a dialog appeared.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.service.UpdateService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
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

    @After
    public void currentVersion() {
        System.clearProperty("heyo.server.version");
    }

    private Intent launch() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Either outcome ends the wait; peek does not consume the intent, so
        // getNextStartedActivity below still returns it.
        Hosts.await(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheIntroAndLaterRunsTheMainScreen() throws Exception {
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());
        // The second launch in the same test sees the state the first one left, so it goes to the
        // main screen instead.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        System.setProperty("heyo.server.version", "9.0.0");
        // With the newer version the start screen shows a dialog and starts no activity, so launch
        // returns null.
        assertEquals(null, launch());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The download URL points at the local server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/heyo.apk", update.getDataString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining the update goes on as a first run would, to the intro.
        assertEquals(IntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
