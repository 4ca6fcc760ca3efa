/*
 * Settings screen with a single switch for nearby-post notifications, whose initial state is read
 * from Prefs and whose changes are handled by NotificationsCheckedListener.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.util.Prefs;

public class NotificationsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        SwitchCompat nearbyPostSwitch = (SwitchCompat) findViewById(R.id.nearby_post_switch);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new NotificationsBackClickListener(this));
        // The listener is attached before setChecked, so if the stored preference differs from the
        // layout's default state, applying it fires the listener once during onCreate.
        nearbyPostSwitch.setOnCheckedChangeListener(new NotificationsCheckedListener(this));
        nearbyPostSwitch.setChecked(Prefs.isNotifyNearbyPost(this));
    }
}
