/*
 * Helpers shared by the profile-related Robolectric tests: open the main screen's fourth tab and
 * wait for its server calls, fetch a RecyclerView row by forcing a scroll and a layout pass, read
 * a TextView's text, and build the activity that another one last started. Each helper drains the
 * main looper after acting, so views and clicks posted to it have taken effect before the caller
 * inspects them.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The steps of the profile tests. */
final class ProfileSteps {
    /**
     * Only static helpers; no instances are made.
     */
    private ProfileSteps() {
    }

    /**
     * Taps the main screen's Profile tab; answers the tab's view once my messages are in: the tab loads them as it is
     * made and again once my info answers.
     */
    static View openProfile(MainActivity main) throws InterruptedException {
        ((SlidingTabLayout) main.findViewById(R.id.main_tab_layout)).getTabView(3).performClick();
        // Runs the work the click posted, so the fragment at index 3 exists before the wait on its
        // requests.
        ShadowLooper.idleMainLooper();
        Hosts.awaitAnswered("/v1/user/myinfo", "/v1/user/msglist/0");
        return main.fragments.get(3).getView();
    }

    /** The row at the position, laid out as the user scrolls to it; null while the list has no such row. */
    static View row(RecyclerView list, int position) {
        // Checking the count first keeps scrollToPosition off positions past the end, and a
        // missing adapter counts as an empty list, so callers can poll this until the row turns
        // up.
        if (list.getAdapter() == null || position >= list.getAdapter().getItemCount()) {
            return null;
        }
        // A RecyclerView binds only the rows in its laid-out window; scrolling and then idling the
        // looper runs the layout pass that creates the holder.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder can still be null if layout has not placed the row yet, which the callers'
        // polling absorbs.
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the activity the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local; getNextStartedActivity consumes the intent, so the first non-null one is
        // kept.
        Hosts.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
