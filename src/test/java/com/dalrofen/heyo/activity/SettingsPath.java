/*
 * Provides static helpers that the activity tests chain together. open clicks a view, runs the
 * posted work and hands over to start. start takes the next started activity, checks its class and
 * builds it from that intent. logIn fills and submits the log-in screen, then blocks until that
 * screen finishes. serverTakes asks the server directly with no cookie, so it leaves the app's
 * session alone.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the settings tests share: asking the server about an account, logging in on the log-in screen, and following a click to the screen it opens. */
final class SettingsPath {
    /**
     * Only static helpers, so no instances.
     */
    private SettingsPath() {
    }

    /** Whether the server takes this phone and password, asked outside the app. */
    static boolean serverTakes(ApiServer server, String phone, String password) throws Exception {
        // The null cookie sends the request without a session; the answer counts as accepted only
        // when the reply carries a null error field.
        return new ApiUser(server, (String) null).send("POST", "/v1/auth/login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .contains("\"error\":null");
    }

    /** Logs in on the log-in screen; its listener keeps the cookie, the Prefs and the Realm User and Account. */
    static void logIn(LoginActivity login, String phone, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The log-in screen finishes once it has handled the reply, so the helper waits on that
        // instead of sleeping for a fixed time.
        Hosts.await(login::isFinishing);
    }

    /**
     * Builds a fresh log-in screen for tests that do not reach it through a click.
     */
    static void logIn(String phone, String password) throws InterruptedException {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Clicks a view and opens the activity the click starts, as the system would. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // Runs the click's posted work, so the started intent is recorded before start reads it.
        ShadowLooper.idleMainLooper();
        return start(type);
    }

    /** Opens the activity started last, which must be of the given type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Consumes the next started intent; a missing intent or one of the wrong class fails with
        // the intent shown in the message.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        // Built from the received intent so that its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
