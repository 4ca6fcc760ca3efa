package com.dalrofen.heyo.widget;

import android.view.ViewTreeObserver;

class RoamGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RoamPopupWindow popupWindow;

    RoamGlobalLayoutListener(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. layoutViews repeats until roaming is set, as
        // RoamStartAnimationRunnable does.
        if (!popupWindow.roaming) {
            popupWindow.layoutViews();
        }
    }

}
