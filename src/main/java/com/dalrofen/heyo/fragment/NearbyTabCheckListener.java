/*
 * Reacts to the nearby/base-camp radio buttons. It records the checked button's index as the
 * fragment's viewMode. It restores the list views and hides the no-places and camp-place layouts.
 * It then shows the matching adapter, loading posts only when that adapter is still empty. The
 * base-camp mode requires a logged-in user; without login the selection is sent back to button 0
 * and a toast explains why.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

class NearbyTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final NearbyFragment fragment;

    NearbyTabCheckListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // viewMode is the child position of the checked button, so the button order in the radio
        // group decides the modes: index 0 is nearby and any other index is base camp.
        fragment.viewMode = group.indexOfChild(group.findViewById(checkedId));
        fragment.groupTitleLayout.setVisibility(View.VISIBLE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.noPlacesLayout.setVisibility(View.GONE);
        fragment.campPlaceLayout.setVisibility(View.GONE);
        if (fragment.viewMode == 0) {
            fragment.recyclerView.setAdapter(fragment.nearbyAdapter);
            // Posts load only for an empty adapter, so switching back to a tab keeps its earlier
            // list instead of refetching it.
            if (fragment.nearbyAdapter.getItemCount() == 0) {
                fragment.loadPosts();
            }
        } else {
            // The login check comes before the adapter swap, so a logged-out user never sees
            // baseCampAdapter.
            if (Prefs.isLoggedIn(fragment.getContext())) {
                fragment.recyclerView.setAdapter(fragment.baseCampAdapter);
                if (fragment.baseCampAdapter.getItemCount() == 0) {
                    fragment.loadPosts();
                }
            } else {
                // This asks the fragment to check button 0.
                fragment.selectRadioButton(0);
                ToastUtil.show(fragment.getContext(), R.string.not_login);
            }
        }
    }
}
