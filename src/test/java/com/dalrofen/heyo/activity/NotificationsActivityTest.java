/*
 * Checks that the nearby-post switch on the notifications screen, opened from SettingsActivity,
 * starts on, writes each toggle to Prefs and shows the stored value when the screen is opened
 * again.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.support.v7.widget.SwitchCompat;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every call opens a new notifications screen, so the switch it returns reflects the stored
     * setting, not the state of an earlier screen's switch.
     */
    private static SwitchCompat nearbyPostSwitch(SettingsActivity settings) {
        NotificationsActivity screen = SettingsPath.open(settings, R.id.notifications_item, NotificationsActivity.class);
        return (SwitchCompat) screen.findViewById(R.id.nearby_post_switch);
    }

    @Test
    public void theSwitchKeepsTheNearbyPostSetting() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat nearby = nearbyPostSwitch(settings);
        // On by default when nothing has been stored yet.
        assertTrue(nearby.isChecked());

        nearby.performClick();
        assertFalse(Prefs.isNotifyNearbyPost(app));
        assertFalse(nearbyPostSwitch(settings).isChecked());

        nearbyPostSwitch(settings).performClick();
        assertTrue(Prefs.isNotifyNearbyPost(app));
    }
}
