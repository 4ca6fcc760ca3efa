/*
 * Gives each screen two status bar helpers, both doing nothing below Lollipop. Switch tinting on
 * before setting a colour, since the colour shows only while the window draws the bar's
 * background.
 */
package com.dalrofen.heyo.base;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base of the app's screens: lets them colour the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    /** Makes the window draw the status bar's background itself, so its colour can be set. */
    protected void applyStatusBarTint(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (on) {
                // The translucent flag must be cleared, or the window ignores the status bar
                // colour.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                // Turning tinting off does not bring back the translucent flag.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    protected void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is a colour resource id, resolved to a colour value through this activity.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
