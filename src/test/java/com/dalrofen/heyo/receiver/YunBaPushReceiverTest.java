/*
 * Plays the push service's part by sending the broadcast that carries a push message to the app.
 * It then checks the notification the app builds, the Prefs flag each push type sets, and which
 * main-screen tab a tap on the notification opens. push clears all notifications first, so the
 * list it returns holds only the one just built. tap builds on push: it checks the title and text,
 * fires the notification's intent, and hands the activity intent that this starts to an already
 * running MainActivity. The type-5 pushes are also checked for what they store, through the system
 * messages list.
 */
package com.dalrofen.heyo.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.activity.SystemMessagesActivity;
import com.dalrofen.heyo.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.yunba.android.b.YunbaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YunBaPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands a message to the app as this broadcast; returns the notifications shown for it. */
    private List<Notification> push(String message) {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // YunbaManager.d is the action; extra h carries "all" and extra i the JSON message, used
        // as the SDK's constants stand.
        app.sendBroadcast(new Intent(YunbaManager.d).addCategory(app.getPackageName())
                .putExtra(YunbaManager.h, "all").putExtra(YunbaManager.i, message));
        // The receiver runs on the main looper, so idling lets it post the notification before the
        // list is read.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Pushes the message, checks the notification's text, taps it and hands its intent to the running main screen; returns the tab shown. */
    private int tap(String message, String text, ActivityController<MainActivity> main) throws Exception {
        List<Notification> shown = push(message);
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent records the activity it starts on the application's shadow,
        // where the next line picks it up.
        notification.contentIntent.send();
        // newIntent delivers the tap to the main screen that is already running, the way a tap
        // reaches an open app.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // The shown tab is taken as the index of the first fragment that is not hidden; -1 means
        // all are hidden.
        List<Fragment> tabs = main.get().getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.size(); i++) {
            if (!tabs.get(i).isHidden()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void eachPushShowsItsTextAndItsTapOpensItsTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // Type 1 opens tab 3, type 4 opens tab 0, types 2 and 3 open tab 1, and type 5 opens tab
        // 3. Each type sets its own Prefs flag.
        assertEquals(3, tap("{\"Type\":1,\"Detail\":{\"Message\":\"ann replied to you\"}}", "ann replied to you", main));
        assertTrue(Prefs.isPushComment(app));
        assertEquals(0, tap("{\"Type\":4,\"Detail\":{\"GrpId\":\"g1\",\"PostId\":\"p1\",\"NewsContent\":\"new at the gate\"}}", "new at the gate", main));
        assertTrue(Prefs.isPushPlace(app));
        assertEquals(1, tap("{\"Type\":2,\"Detail\":{\"PostId\":\"p2\",\"NewsContent\":\"hot today\"}}", "hot today", main));
        assertTrue(Prefs.isPushWorld(app));
        assertEquals(1, tap("{\"Type\":3,\"Detail\":{\"TopicId\":\"t1\",\"TopicContent\":\"best view\"}}", "best view", main));
        assertTrue(Prefs.isPushTopic(app));

        // Milliseconds times 1,000,000 gives nanoseconds: about 1.7e12 ms becomes 1.7e18, still
        // below Long.MAX_VALUE of about 9.2e18.
        long now = System.currentTimeMillis() * 1000000L;
        // For SysType 1 the notification shows the post's content.
        assertEquals(3, tap("{\"Type\":5,\"Detail\":{\"SysType\":1,\"SysDetail\":{\"PostId\":\"p3\",\"PostContent\":\"my post\","
                + "\"Score\":10,\"Timestamp\":" + now + "}}}", "my post", main));
        // For SysType 2 the notification shows the topic's content, not the post's.
        assertEquals(3, tap("{\"Type\":5,\"Detail\":{\"SysType\":2,\"SysDetail\":{\"TopicContent\":\"best view\",\"PostId\":\"p4\","
                + "\"PostContent\":\"my photo\",\"Score\":5,\"Timestamp\":" + now + "}}}", "best view", main));

        // Both type-5 pushes were kept as system messages, so a fresh SystemMessagesActivity lists
        // 2 of them in the order they came.
        SystemMessagesActivity messages = Robolectric.buildActivity(SystemMessagesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Your post \"my post\" made the hot list: +10 points", ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.content_txt)).getText().toString());
        assertEquals("Your post \"my photo\" was picked for topic \"best view\": +5 points", ((TextView) list
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_txt)).getText().toString());
    }

    @Test
    public void anOlderNotificationStillOpensItsOwnPush() throws Exception {
        Notification older = push("{\"Type\":1,\"Detail\":{\"Message\":\"ann replied to you\"}}").get(0);
        push("{\"Type\":2,\"Detail\":{\"PostId\":\"p2\",\"NewsContent\":\"hot today\"}}");
        // Fires the first notification after a second push has been shown; its intent must still
        // carry push_type 1, so the second push must not overwrite the first one's extras.
        older.contentIntent.send();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("push_type", 0));
    }
}
