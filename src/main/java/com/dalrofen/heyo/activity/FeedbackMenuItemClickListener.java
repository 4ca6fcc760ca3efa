/*
 * Toolbar menu handler for the feedback screen: the submit item sends feedback and reports the
 * click as consumed. Any other item returns false, leaving it to default handling.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class FeedbackMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final FeedbackActivity activity;

    FeedbackMenuItemClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                activity.sendFeedback();
                return true;
        }
        return false;
    }
}
