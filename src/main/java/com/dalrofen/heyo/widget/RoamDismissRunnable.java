package com.dalrofen.heyo.widget;

/**
 * Running this only dismisses popupWindow. It holds no other state.
 */
class RoamDismissRunnable implements Runnable {

    final RoamPopupWindow popupWindow;

    RoamDismissRunnable(RoamPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
    }

}
