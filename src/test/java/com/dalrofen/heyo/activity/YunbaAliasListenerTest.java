/*
 * Checks which alias the main screen gives the push service: a logged-in user is reached as
 * "user_" plus the stored uid, and a stored session the server no longer knows falls back to a
 * "visitor_" alias with the stored login wiped. One ApiServer serves every test of the class. It
 * is started before them, stopped after them, and each test first drops App.cookie. aliasAtStart
 * reads the alias back from the log lines tagged YunbaManager, not from the push service itself.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.util.Prefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YunbaAliasListenerTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server; the port it really took is read back
        // through server.port() and handed to Hosts.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetSession() {
        // App.cookie is static, so without this a session from one test would still be sent in the
        // next.
        App.cookie = null;
    }

    /** Starts the main screen and answers the alias it gives the push service. */
    private String aliasAtStart() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The alias can be logged after setup returns, so this waits until at least one "setAlias
        // " line is there before reading the log.
        Hosts.await(() -> ShadowLog.getLogsForTag("YunbaManager").stream().anyMatch(log -> log.msg.startsWith("setAlias ")));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YunbaManager");
        String alias = null;
        // Every matching line overwrites alias, so if the alias is set more than once the last one
        // logged is returned.
        for (ShadowLog.LogItem log : logs) {
            if (log.msg.startsWith("setAlias ")) {
                alias = log.msg.substring("setAlias ".length());
            }
        }
        return alias;
    }

    @Test
    public void aLoggedInUserIsReachedByTheirId() throws Exception {
        new ApiUser(server, "13800000201", "u0201").camp(116.397, 39.908);
        SettingsPath.logIn("13800000201", "secret1");
        String uid = Prefs.getLoginUid(app);
        // A non-empty uid keeps the check below from passing on a bare "user_".
        assertFalse(uid.isEmpty());

        assertEquals("user_" + uid, aliasAtStart());
        assertTrue(Prefs.isLoggedIn(app));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsBecomesAVisitor() throws Exception {
        // logged in on an earlier run; the server has forgotten the session since
        Prefs.setLoggedIn(app, true);
        Prefs.setLoginUid(app, "u-old");
        Prefs.setLoginNickname(app, "old");

        // Only digits may follow "visitor_"; the stored uid "u-old" must not appear in the alias.
        assertTrue(aliasAtStart().matches("visitor_\\d+"));
        assertFalse(Prefs.isLoggedIn(app));
        assertEquals("", Prefs.getLoginUid(app));
        assertEquals("", Prefs.getLoginNickname(app));
    }
}
