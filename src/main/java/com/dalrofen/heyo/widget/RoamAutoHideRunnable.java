package com.dalrofen.heyo.widget;

class RoamAutoHideRunnable implements Runnable {

    final RoamPopupWindow popupWindow;

    RoamAutoHideRunnable(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        // A popup dismissed within the delay has already dropped its views.
        if (!popupWindow.isShowing()) {
            return;
        }
        // arrived is set before animating, so RoamGlobalLayoutListener stops calling layoutViews
        // from then on.
        popupWindow.arrived = true;
        popupWindow.startRoamAnimation();
    }

}
