/*
 * Handles toolbar menu taps on the profile screen. The settings item opens the settings activity
 * and returns true to mark the click handled. Any other item returns false, leaving the click
 * unhandled.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.SettingsActivity;

class ProfileMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final ProfileFragment fragment;

    ProfileMenuItemClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean ok = true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(fragment.getContext(), SettingsActivity.class);
                fragment.startActivity(intent);
                break;
            default:
                ok = false;
                break;
        }
        return ok;
    }
}
