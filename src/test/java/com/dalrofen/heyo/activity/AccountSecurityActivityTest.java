/*
 * Runs the change-phone path of account security against an ApiServer that is started once for the
 * class, with two users. confirmPassword opens the screen from Settings, types a password into the
 * confirmation dialog and returns the next started intent without taking it from the queue. The
 * test that goes on can then build that activity itself. The right password leads to binding a new
 * number by SMS code. After that, Realm and the server both know the account only by the new
 * number.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.PasswordUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which is written into the host properties
        // before any test uses the network.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // Each test logs in its own user, so one test's changes never meet the other's; the first
        // number is replaced by the binding test.
        new ApiUser(server, "13700000011", "ann", "secret1", "");
        new ApiUser(server, "13700000013", "ben", "secret3", "");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens account security from Settings and types the password into the modify-phone dialog. */
    private Intent confirmPassword(String password) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AccountSecurityActivity security = SettingsPath.open(settings, R.id.account_security_item, AccountSecurityActivity.class);
        security.findViewById(R.id.modify_phone_item).performClick();
        // Idling runs the work posted by the click, so the dialog is shown before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_txt)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog closes for a right and a wrong password alike; what differs is whether an
        // activity was started.
        assertFalse(dialog.isShowing());
        // peek leaves the intent queued, so SettingsPath.start can take it next; after a wrong
        // password it is null.
        return shadowOf(app).peekNextStartedActivity();
    }

    @Test
    public void theRightPasswordLeadsToBindingANewPhone() throws Exception {
        SettingsPath.logIn("13700000011", "secret1");
        // The returned intent goes unused here, because SettingsPath.start takes the binding
        // screen from the queue.
        confirmPassword("secret1");
        PhoneBindingActivity binding = SettingsPath.start(PhoneBindingActivity.class);

        ((EditText) binding.findViewById(R.id.phone_number_txt)).setText("13700000012");
        // Counting toasts before the click lets the wait tell the new toast from any shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        binding.findViewById(R.id.verify_btn).performClick();
        Hosts.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(app.getString(R.string.verification_code_has_been_sent), ShadowToast.getTextOfLatestToast());
        // The verify button stays disabled after the code is sent.
        assertFalse(binding.findViewById(R.id.verify_btn).isEnabled());
        ((EditText) binding.findViewById(R.id.verification_code_txt)).setText(server.lastSmsCode("13700000012"));
        binding.findViewById(R.id.ok_btn).performClick();
        Hosts.await(binding::isFinishing);

        assertEquals(app.getString(R.string.bind_phone_success), ShadowToast.getTextOfLatestToast());
        Realm realm = RealmManager.getRealm();
        assertEquals("13700000012", realm.where(User.class).equalTo("nickname", "ann").findFirst().getPhone());
        // The password is checked through PasswordUtil.matches rather than by equality with the
        // stored value.
        assertTrue(PasswordUtil.matches("secret1", realm.where(Account.class).equalTo("phone", "13700000012").findFirst().getPassword()));
        // The account under the old number must be gone, not kept beside the new one.
        assertNull(realm.where(Account.class).equalTo("phone", "13700000011").findFirst());
        realm.close();
        assertTrue(SettingsPath.serverTakes(server, "13700000012", "secret1"));
        assertFalse(SettingsPath.serverTakes(server, "13700000011", "secret1"));
    }

    @Test
    public void aWrongPasswordInTheDialogOpensNothing() throws Exception {
        SettingsPath.logIn("13700000013", "secret3");
        // A wrong password starts nothing, so the peek returns null.
        assertNull(confirmPassword("secret1"));
    }
}
