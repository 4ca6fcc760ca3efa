/*
 * Switches the world screen's tab. The checked button's index among the group's children becomes
 * tabIndex. The list gets the post adapter for the world tab or the topic adapter for any other,
 * and then the new tab is loaded.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;
import android.widget.RadioGroup;

class WorldTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final WorldFragment fragment;

    WorldTabCheckedListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onCheckedChanged(RadioGroup view, int id) {
        View rb = view.findViewById(id);
        // The index counts every child of the group, so non-button children shift it.
        fragment.tabIndex = view.indexOfChild(rb);
        if (fragment.tabIndex == WorldFragment.TAB_WORLD) {
            fragment.recyclerView.setAdapter(fragment.postAdapter);
        } else {
            fragment.recyclerView.setAdapter(fragment.topicAdapter);
        }
        fragment.loadCurrentTab();
    }
}
