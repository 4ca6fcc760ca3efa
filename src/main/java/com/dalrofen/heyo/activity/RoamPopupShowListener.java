/*
 * Popup callback that makes the end layout visible once the roam popup reports completion.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.dalrofen.heyo.widget.RoamPopupWindow;

class RoamPopupShowListener implements RoamPopupWindow.RoamListener {

    final RoamActivity activity;

    RoamPopupShowListener(RoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.endLayout.setVisibility(View.VISIBLE);
    }
}
