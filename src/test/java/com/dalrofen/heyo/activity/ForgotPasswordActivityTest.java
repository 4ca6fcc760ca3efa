/*
 * Covers the forgot-password flow against a local ApiServer, which is seeded once with an account
 * and then camped at a coordinate pair. The test first logs in correctly, so the account is kept
 * on the phone, and then fails with a wrong password. From there it follows the forgot link, has
 * an SMS code sent, and reads that code back from the server. It then sets a new password and
 * checks the local Account row, the logged-out state, and that only the new password logs in.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // One account serves the whole class; its password starts as old111.
        new ApiUser(server, "13600000001", "carol", "old111", "").camp(116.397, 39.908);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Waits for any toast, compares its text, then resets the toasts. Without the reset, the next
     * call would pass at once on the toast already shown.
     */
    private void expectToast(int text) throws InterruptedException {
        Hosts.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // logged in on this phone once, so the account is kept
        AccountSeed.logIn("13600000001", "old111");
        expectToast(R.string.login_success);

        // This login is meant to fail; its screen supplies the forgot-password link.
        LoginActivity login = AccountSeed.logIn("13600000001", "what-was-it");
        expectToast(R.string.login_failure);
        login.findViewById(R.id.forgot_password_txt).performClick();
        ForgotPasswordActivity forgot = ProfileSteps.next(login, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.account_txt)).setText("13600000001");
        forgot.findViewById(R.id.verify_btn).performClick();
        expectToast(R.string.verification_code_has_been_sent);
        // The verify button stays disabled once a code has been sent.
        assertFalse(forgot.verifyButton.isEnabled());
        ((EditText) forgot.findViewById(R.id.verification_code_txt)).setText(server.lastSmsCode("13600000001"));
        ((EditText) forgot.findViewById(R.id.password_txt)).setText("new222");
        forgot.findViewById(R.id.ok_btn).performClick();
        expectToast(R.string.success_to_change_password);
        assertTrue(forgot.isFinishing());
        // Changing the password leaves the user logged out.
        assertFalse(Prefs.isLoggedIn(app));
        Realm realm = RealmManager.getRealm();
        // The stored password is checked with PasswordUtil.matches against the plain new one.
        // findFirst would give null, and this line would throw, if no Account row for the phone
        // had been kept.
        assertTrue(PasswordUtil.matches("new222", realm.where(Account.class).equalTo("phone", "13600000001").findFirst().getPassword()));
        // Closes the Realm instance this test opened.
        realm.close();

        AccountSeed.logIn("13600000001", "old111");
        expectToast(R.string.login_failure);
        AccountSeed.logIn("13600000001", "new222");
        expectToast(R.string.login_success);
    }
}
