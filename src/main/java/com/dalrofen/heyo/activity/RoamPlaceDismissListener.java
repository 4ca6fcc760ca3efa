/*
 * When the roam popup is dismissed, it closes the roam screen and opens the place screen.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.widget.PopupWindow;

class RoamPlaceDismissListener implements PopupWindow.OnDismissListener {

    final RoamActivity activity;

    RoamPlaceDismissListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();

        // placeGroup and place must already be set, as RoamRandomPlaceListener does before showing
        // the popup; they travel as the extras place_group and place.
        Intent intent = new Intent(activity, RoamPlaceActivity.class);
        intent.putExtra("place_group", activity.placeGroup);
        intent.putExtra("place", activity.place);
        activity.startActivity(intent);
    }
}
