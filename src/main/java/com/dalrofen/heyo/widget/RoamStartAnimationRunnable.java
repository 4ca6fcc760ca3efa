package com.dalrofen.heyo.widget;

class RoamStartAnimationRunnable implements Runnable {

    final RoamPopupWindow popupWindow;

    RoamStartAnimationRunnable(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        // A popup dismissed within the delay has already dropped its views.
        if (!popupWindow.isShowing()) {
            return;
        }
        // roaming is set before animating, so RoamGlobalLayoutListener stops calling layoutViews
        // from then on.
        popupWindow.roaming = true;
        popupWindow.startRoamAnimation();
    }

}
