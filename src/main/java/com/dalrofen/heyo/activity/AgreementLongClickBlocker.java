/*
 * Consumes each long press by returning true, so the view's default long-press handling never
 * runs.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class AgreementLongClickBlocker implements View.OnLongClickListener {
    final AgreementActivity activity;

    AgreementLongClickBlocker(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
