/*
 * Tests the settings screen against a local ApiServer. It covers reaching the screen from the
 * profile tab and logging in and out there. It checks that the version check offers an update only
 * when the server reports a newer version. It also checks that clearing the cache empties both
 * cache folders. The server starts once per class on a free port and Hosts points the app at it.
 * Each test starts with no App.cookie, and the version override is cleared afterwards, so no
 * session or version leaks from one test into the next.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.fragment.ProfileFragment;
import com.dalrofen.heyo.service.UpdateService;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Shared by every test in the class; it holds the one account created in startServer.
     */
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through server.port().
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // Created only for its effect on the server; the log-in test later uses this phone and
        // password.
        new ApiUser(server, "13700000001", "sam", "secret1", "");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetCookie() {
        // App.cookie is static, so a session left by one test would otherwise carry into the next.
        App.cookie = null;
    }

    @After
    public void currentVersion() {
        // Setting this property makes the update check offer an update; clearing it returns later
        // tests to the normal version.
        System.clearProperty("heyo.server.version");
    }

    @Test
    public void theProfileTabsSettingsLogInAndOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).performClick();
        // Runs the work posted by the tab switch, so that the profile fragment exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        ProfileFragment profile = (ProfileFragment) main.fragments.get(3);
        ((Toolbar) profile.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The menu item only records the intent; it is then built into a controller so the test
        // can pause and resume the settings screen around the log-in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        View login = screen.get().findViewById(R.id.login_btn);
        View logout = screen.get().findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, logout.getVisibility());

        // the main screen's two my-info requests, answered as logged out, before I log in
        Hosts.awaitAnswered("/v1/user/myinfo");
        // The settings screen is paused while the log-in screen is in front and resumed
        // afterwards, as in a real visit; the buttons are checked only after the resume.
        screen.pause();
        SettingsPath.logIn(SettingsPath.open(screen.get(), R.id.login_btn, LoginActivity.class), "13700000001", "secret1");
        screen.resume();
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, logout.getVisibility());
        // The cookie the app stored is then used outside the app, to confirm that the server
        // accepts it as a session.
        String session = Prefs.getCookie(app);
        assertTrue(new ApiUser(server, session).send("POST", "/v1/user/myinfo", "").contains("\"error\":null"));

        logout.performClick();
        // Logging out completes asynchronously, so the test waits until the log-in button shows
        // again.
        Hosts.await(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, logout.getVisibility());
        assertFalse(Prefs.isLoggedIn(app));
        assertFalse(Prefs.hasCookie(app));
        // the server ended the session: its old cookie opens nothing
        assertTrue(new ApiUser(server, session).send("POST", "/v1/user/myinfo", "").contains("not logged in"));
    }

    @Test
    public void onlyANewerVersionOffersTheUpdate() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.check_update_item).performClick();
        Hosts.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.no_update_available), ShadowToast.getTextOfLatestToast());
        // With the normal version there is only the toast, and no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());

        // A higher server version turns the same click into the update dialog.
        System.setProperty("heyo.server.version", "9.0.0");
        settings.findViewById(R.id.check_update_item).performClick();
        Hosts.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts UpdateService, with the download URL on the server as the
        // intent's data.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/heyo.apk", update.getDataString());
    }

    @Test
    public void clearingTheCacheEmptiesBothCacheFolders() throws Exception {
        // One 4096-byte file goes into the app cache's volley folder and one into the external
        // cache's uil-images folder, so the size shown starts above zero.
        File volley = new File(app.getCacheDir(), "volley/entry");
        File picture = new File(app.getExternalCacheDir(), "uil-images/picture");
        for (File file : new File[]{volley, picture}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[4096]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.cache_size_txt);
        // The label was filled when the screen was set up, so it must already show a nonzero size.
        assertFalse(Formatter.formatFileSize(app, 0).equals(size.getText().toString()));

        settings.findViewById(R.id.clear_cache_item).performClick();
        Hosts.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // Clearing removes the folders themselves, not only their files, and the label falls to
        // the formatted zero size.
        assertFalse(volley.getParentFile().exists());
        assertFalse(picture.getParentFile().exists());
        assertEquals(Formatter.formatFileSize(app, 0), size.getText().toString());
    }
}
