/*
 * Clicks each of MainActivity's four tabs and checks that only that tab's fragment is shown while
 * the rest are hidden, and that the shown fragment is added and has a view. The expected array
 * maps tab index to fragment class, in the same order as the activity's fragment list.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.app.Fragment;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.fragment.ExploreFragment;
import com.dalrofen.heyo.fragment.NearbyFragment;
import com.dalrofen.heyo.fragment.ProfileFragment;
import com.dalrofen.heyo.fragment.WorldFragment;
import com.dalrofen.heyo.widget.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.main_tab_layout);
        Class<?>[] expected = {NearbyFragment.class, WorldFragment.class, ExploreFragment.class, ProfileFragment.class};
        assertEquals(4, activity.fragments.size());

        // Tabs are clicked from last to first, so each click changes the shown fragment.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getTabView(tab).performClick();
            // Runs the posted fragment transaction so show and hide have taken effect.
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : activity.fragments) {
                boolean shown = expected[tab].isInstance(fragment);
                // A fragment is shown exactly when it is of the clicked tab's class.
                assertEquals(shown, !fragment.isHidden());
                if (shown) {
                    assertTrue(fragment.isAdded());
                    assertFalse(fragment.getView() == null);
                }
            }
        }
    }
}
