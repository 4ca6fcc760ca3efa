/*
 * Applies a place picked in the locating dialog. It saves the place's coordinates as the current
 * location and patches the cached nearby reply with the chosen place and group. Then it reloads
 * posts.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.dalrofen.heyo.model.CorrectPlaceRsp;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.LocatingDialog;

class NearbyLocatingListener implements LocatingDialog.OnPlaceSelectedListener {
    final NearbyFragment fragment;

    NearbyLocatingListener(final NearbyFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onPlaceSelected(View v, int pos, CorrectPlaceRsp rsp) {
        // The location array holds longitude at index 0 and latitude at index 1.
        double longitude = rsp.getLocation()[0];
        double latitude = rsp.getLocation()[1];
        Prefs.setLocationLongitude(fragment.getContext(), longitude);
        Prefs.setLocationLatitude(fragment.getContext(), latitude);
        // A fixed accuracy of 10 is stored in place of a measured one.
        Prefs.setLocationAccuracy(fragment.getContext(), 10f);
        // Without a cached nearby reply, only the prefs change before the reload.
        if (fragment.nearbyRsp != null) {
            fragment.nearbyRsp.setPlace(rsp.getPlace());
            fragment.nearbyRsp.getPlaceGrp().setId(rsp.getPlaceGroup().getGroupId());
            fragment.nearbyRsp.getPlaceGrp().setGrpName(rsp.getPlaceGroup().getGroupName());
        }
        fragment.loadPosts();
    }
}
