/*
 * Checks changing the password on the change-password screen against an ApiServer started once for
 * the class. Each test logs in its own user, fills the old and new password fields and taps OK. It
 * then waits for the screen to finish or for a toast to appear. A success must show in the toast,
 * in the password stored on the Realm Account and in what the server accepts. A wrong old password
 * must leave all three, and the logged-in state, unchanged.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.widget.EditText;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        new ApiUser(server, "13700000021", "cat", "secret1", "");
        new ApiUser(server, "13700000022", "dan", "secret1", "");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Fills both fields and clicks OK without waiting, then returns the same screen so the caller
     * can wait on it.
     */
    private static ChangePasswordActivity change(ChangePasswordActivity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.old_password_txt)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.new_password_txt)).setText(newPassword);
        screen.findViewById(R.id.ok_btn).performClick();
        return screen;
    }

    /**
     * Opens and closes its own Realm on each call. findFirst gives null for an unknown phone, so a
     * missing account fails here with NullPointerException.
     */
    private static String storedPassword(String phone) {
        Realm realm = RealmManager.getRealm();
        String password = realm.where(Account.class).equalTo("phone", phone).findFirst().getPassword();
        realm.close();
        return password;
    }

    @Test
    public void theRightOldPasswordChangesItOnTheServerAndInRealm() throws Exception {
        SettingsPath.logIn("13700000021", "secret1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AccountSecurityActivity security = SettingsPath.open(settings, R.id.account_security_item, AccountSecurityActivity.class);
        // This test reaches the screen through Settings and account security, while the refusal
        // test builds it directly.
        ChangePasswordActivity screen = change(SettingsPath.open(security, R.id.change_password_item, ChangePasswordActivity.class),
                "secret1", "secret2");
        // The screen finishing marks the end of a successful change.
        Hosts.await(screen::isFinishing);

        assertEquals(app.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PasswordUtil.matches("secret2", storedPassword("13700000021")));
        // serverTakes asks the server whether a phone and password pair works, so the old password
        // must now be refused.
        assertTrue(SettingsPath.serverTakes(server, "13700000021", "secret2"));
        assertFalse(SettingsPath.serverTakes(server, "13700000021", "secret1"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        SettingsPath.logIn("13700000022", "secret1");
        // A wrong password does not finish the screen, so a toast counted before the click is what
        // the wait can watch for.
        int toasts = ShadowToast.shownToastCount();
        ChangePasswordActivity screen = change(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(),
                "wrong", "secret2");
        Hosts.await(() -> ShadowToast.shownToastCount() > toasts);

        assertEquals(app.getString(R.string.change_password_failure), ShadowToast.getTextOfLatestToast());
        // The screen stays open for another try.
        assertFalse(screen.isFinishing());
        // A refused change leaves the user logged in.
        assertTrue(Prefs.isLoggedIn(app));
        assertTrue(PasswordUtil.matches("secret1", storedPassword("13700000022")));
        assertTrue(SettingsPath.serverTakes(server, "13700000022", "secret1"));
    }
}
