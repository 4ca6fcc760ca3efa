/*
 * Sends raw CookieStringRequests through VolleyManager to one local ApiServer that all tests of
 * the class share, then checks what the request stores in Prefs from each reply. The send helper
 * queues one request and collects either the success body or a "failed: " string into replies. It
 * then blocks until a new reply arrives and returns it, so calls run strictly one after another.
 * App.cookie is cleared before each test, so a cookie cached in memory by one test cannot reach
 * the next. register fetches a verification code, reads it back from the server and registers,
 * which leaves the user logged in.
 */
package com.dalrofen.heyo.network;

import com.android.volley.Request;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.util.Prefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookieStringRequestTest {
    private static ApiServer server;
    private final List<String> replies = new ArrayList<>();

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
    public void forgetCookie() {
        App.cookie = null;
    }

    /**
     * The reply for this request is the first one added after index before. Errors are added too,
     * so a failing request still ends the wait instead of hanging.
     */
    private String send(int method, String path, String body) throws InterruptedException {
        int before = replies.size();
        VolleyManager.addRequest(new CookieStringRequest(method, ApiUrls.buildApiUrl(path), body,
                replies::add, error -> replies.add("failed: " + error)));
        Hosts.await(() -> replies.size() > before);
        return replies.get(before);
    }

    private void register(String phone) throws InterruptedException {
        // Registration needs the code sent here; server.lastSmsCode reads it back for the next
        // call.
        send(Request.Method.POST, "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        // substring(7) of an 11-digit phone keeps its last four digits: "13800000001" gives the
        // username "u0001".
        send(Request.Method.POST, "/v1/auth/register", "{\"username\":\"u" + phone.substring(7) + "\",\"male\":true,\"phone\":\""
                + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"secret1\",\"pic\":\"\"}");
    }

    @Test
    public void loginStoresTheCookieAndLogoutClearsIt() throws Exception {
        register("13800000001");
        // Logging out right after registering gives a clean start for the login below.
        send(Request.Method.GET, "/v1/auth/logout", null);
        assertFalse(Prefs.hasCookie(App.appContext));
        assertFalse(Prefs.isLoggedIn(App.appContext));

        send(Request.Method.POST, "/v1/auth/login", "{\"phone\":\"13800000001\",\"password\":\"secret1\"}");
        assertTrue(Prefs.isLoggedIn(App.appContext));
        assertFalse(Prefs.isThirdPartyLogin(App.appContext));
        String cookie = Prefs.getCookie(App.appContext);
        // The stored value keeps the cookie's name, heyo_sid, along with its value.
        assertTrue(cookie.startsWith("heyo_sid="));

        // the stored cookie is what the next request sends: without it myinfo answers an error
        App.cookie = null;
        assertTrue(send(Request.Method.GET, "/v1/user/myinfo", null).contains("\"error\":null"));

        send(Request.Method.GET, "/v1/auth/logout", null);
        assertFalse(Prefs.hasCookie(App.appContext));
        assertFalse(Prefs.isLoggedIn(App.appContext));
        // After logout, no cookie is sent, so myinfo answers with an error.
        assertFalse(send(Request.Method.GET, "/v1/user/myinfo", null).contains("\"error\":null"));
    }

    @Test
    public void aReplyWithoutSetCookieChangesNothing() throws Exception {
        register("13800000002");
        String cookie = Prefs.getCookie(App.appContext);

        // A wrong password and a plain version query both reply without Set-Cookie, so the cookie
        // and the logged-in flag from registering must survive them.
        send(Request.Method.POST, "/v1/auth/login", "{\"phone\":\"13800000002\",\"password\":\"wrong\"}");
        send(Request.Method.GET, "/v1/sys/cliversion/android", null);

        assertEquals(cookie, Prefs.getCookie(App.appContext));
        assertTrue(Prefs.isLoggedIn(App.appContext));
    }
}
