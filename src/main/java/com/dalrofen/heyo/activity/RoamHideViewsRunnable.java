/*
 * Runnable that hides the ready-go and start layouts; GONE also frees the space they took in the
 * layout.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class RoamHideViewsRunnable implements Runnable {

    final RoamActivity activity;

    RoamHideViewsRunnable(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.readyGoLayout.setVisibility(View.GONE);
        activity.startLayout.setVisibility(View.GONE);
    }
}
