/*
 * Global layout listener that calls the activity's adjustLayout each time the view tree reports a
 * layout pass, for as long as it stays registered.
 */
package com.dalrofen.heyo.activity;

import android.view.ViewTreeObserver;

class RoamLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RoamActivity activity;

    RoamLayoutListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.adjustLayout();
    }
}
