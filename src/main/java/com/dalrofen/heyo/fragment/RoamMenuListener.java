/*
 * Handles the explore toolbar menu: the roam item opens RoamActivity and reports the click as
 * handled, and every other item is left unhandled.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.RoamActivity;

class RoamMenuListener implements Toolbar.OnMenuItemClickListener {

    final ExploreFragment fragment;

    RoamMenuListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_roam:
                Intent intent = new Intent(fragment.getContext(), RoamActivity.class);
                fragment.startActivity(intent);
                // Returning true marks the click as consumed.
                return true;
            default:
                break;
        }
        // Returning false lets other handlers process item ids this listener does not know.
        return false;
    }
}
