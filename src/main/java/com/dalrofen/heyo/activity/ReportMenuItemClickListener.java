/*
 * Toolbar menu handler for the report screen; only the submit item is acted on, and it sends the
 * report through the activity.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class ReportMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final ReportActivity activity;

    ReportMenuItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_submit:
                activity.submitReport();
                handled = true;
                break;
        }
        // Returning false for any other item reports it as not handled here, so other handlers can
        // take it.
        return handled;
    }
}
