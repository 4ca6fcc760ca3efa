/*
 * Switches MainActivity's visible fragment when a tab is chosen: every fragment is hidden and the
 * one at the tab's position is shown in one transaction, so the fragments are never destroyed by a
 * switch.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dalrofen.heyo.widget.SlidingTabLayout;

class MainTabSelectListener implements SlidingTabLayout.OnTabChangeListener {

    final MainActivity activity;

    MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : activity.fragments) {
            ft.hide(fragment);
        }
        // The fragments list must be in the same order as the tabs, because position is used
        // directly as its index.
        ft.show(activity.fragments.get(position));
        ft.commit();
    }
}
