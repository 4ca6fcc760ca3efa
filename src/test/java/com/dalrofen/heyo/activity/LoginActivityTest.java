/*
 * Exercises login against a local ApiServer started once for the class, with Hosts pointing the
 * app at its port. Before any test, one user is created with a phone number, nickname and password
 * and given a camp. The tests cover phone login (Prefs, Realm records, the push topic and the
 * stored password), a first WeChat sign-up through ImproveInformationActivity followed by a WeChat
 * login, the single result receiver kept for repeated WeChat taps, and a wrong password. The
 * server lives for the whole class, so a user registered by one test stays on it for the rest.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.PushSeed;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back with server.port().
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // This camp is what the login later reads back as place group "g1" and push topic
        // "placeg1".
        new ApiUser(server, "13900000001", "alice", "secret1", "").camp(116.397, 39.908);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phoneLoginKeepsTheAccountAndSubscribesTheCamp() throws Exception {
        LoginActivity login = AccountSeed.logIn("13900000001", "secret1");
        // Hosts.await waits for the condition, since the login answer arrives from the server off
        // the main thread.
        Hosts.await(login::isFinishing);

        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.isLoggedIn(app));
        assertFalse(Prefs.isThirdPartyLogin(app));
        assertTrue(Prefs.getCookie(app).startsWith("heyo_sid="));
        assertEquals("alice", Prefs.getLoginNickname(app));
        assertFalse(Prefs.getLoginUid(app).isEmpty());
        Realm realm = RealmManager.getRealm();
        // findFirst gives null when no user matches, which would fail the next line.
        User user = realm.where(User.class).equalTo("nickname", "alice").findFirst();
        assertEquals("13900000001", user.getPhone());
        assertEquals("g1", user.getCampPlaceGroupId());
        // The push topic is "place" followed by the camp's group id.
        assertTrue(PushSeed.topics(app).contains("placeg1"));
        // only a salted hash of the password is kept
        String stored = realm.where(Account.class).equalTo("phone", "13900000001").findFirst().getPassword();
        assertFalse(stored.contains("secret1"));
        assertTrue(PasswordUtil.matches("secret1", stored));
        assertFalse(PasswordUtil.matches("secret2", stored));
        // Closes the Realm instance this test opened.
        realm.close();
    }

    /** Taps the WeChat button; the stand-in WeChat app answers through the app's WXEntryActivity. */
    private LoginActivity wechatLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        // Runs the WeChat entry activity that the click led to, which passes the WeChat answer on
        // to the login.
        ProfileSteps.next(login, WXEntryActivity.class);
        return login;
    }

    @Test
    public void aNewWechatUserRegistersAndThenLogsInWithWechat() throws Exception {
        LoginActivity login = wechatLogin();
        Hosts.await(login::isFinishing);
        // The WeChat account is unknown to the server, so login finishes and opens the sign-up
        // step prefilled from WeChat.
        ImproveInformationActivity improve = ProfileSteps.next(login, ImproveInformationActivity.class);
        String name = improve.getIntent().getStringExtra("nickname");
        assertEquals(name, ((EditText) improve.findViewById(R.id.nickname_txt)).getText().toString());
        assertEquals(app.getString(R.string.gender_male), ((TextView) improve.findViewById(R.id.gender_txt)).getText().toString());
        // The sign-up needs the WeChat picture before it can upload it, so the test waits for its
        // URI.
        Hosts.await(() -> improve.imageUri != null);

        // each way the sign-up can't go on closes the progress dialog: no nickname, the server not reached before the
        // upload, or after it
        ((EditText) improve.findViewById(R.id.nickname_txt)).setText("");
        improve.findViewById(R.id.ok_btn).performClick();
        Hosts.await(() -> !improve.progressDialog.isShowing());
        ((EditText) improve.findViewById(R.id.nickname_txt)).setText(name);
        // Points the API at a host where requests fail, so the register_failure toast is shown.
        System.setProperty("heyo.api", "http://127.0.0.1:1");
        try {
            improve.findViewById(R.id.ok_btn).performClick();
            Hosts.await(() -> !improve.progressDialog.isShowing());
            assertEquals(app.getString(R.string.register_failure), ShadowToast.getTextOfLatestToast());
            // The click starts with the server reachable, and the property is switched away right
            // after, so the sign-up fails on a later request.
            Hosts.pointAt(server.port());
            improve.findViewById(R.id.ok_btn).performClick();
            System.setProperty("heyo.api", "http://127.0.0.1:1");
            Hosts.await(() -> !improve.progressDialog.isShowing());
        } finally {
            // Restores the server address even if an assertion above fails, so later steps and
            // tests reach it.
            Hosts.pointAt(server.port());
        }
        // None of the failed attempts closed the sign-up screen.
        assertFalse(improve.isFinishing());

        improve.findViewById(R.id.ok_btn).performClick();
        Hosts.await(improve::isFinishing);
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.isLoggedIn(app));
        assertTrue(Prefs.isThirdPartyLogin(app));

        // The same WeChat account now exists, so login goes straight through without opening the
        // sign-up step.
        login = wechatLogin();
        Hosts.await(login::isFinishing);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getLoginUid(app).isEmpty());
        assertEquals(name, Prefs.getLoginNickname(app));
        // the WeChat picture was uploaded as the avatar
        assertTrue(new ApiUser(server, Prefs.getCookie(app)).send("GET", "/v1/user/myinfo", null).contains("\"Pic\":\"img"));
    }

    @Test
    public void wechatTappedTwiceWaitsForOneReplyAndStopsWaitingWhenClosed() {
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.wx_login_btn).performClick();
        controller.get().findViewById(R.id.wx_login_btn).performClick();
        // The second tap registers no second receiver, so one WeChat reply is handled once.
        assertEquals(1, loginReceivers());
        controller.pause().stop().destroy();
        // Destroying the screen unregisters the receiver.
        assertEquals(0, loginReceivers());
    }

    private long loginReceivers() {
        // Counts the application's registered receivers that are LoginResultReceiver instances.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof LoginResultReceiver).count();
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = AccountSeed.logIn("13900000001", "wrong");
        // A failed login does not finish the screen, so the test waits for the toast instead.
        Hosts.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.login_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Prefs.isLoggedIn(app));
        // With no login stored, the nickname reads as an empty string.
        assertEquals("", Prefs.getLoginNickname(app));
    }
}
