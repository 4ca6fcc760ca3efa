/*
 * Long-click handler for the URL news screen that returns true, consuming each long press so no
 * default long-click behavior follows.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

class UrlNewsLongClickListener implements View.OnLongClickListener {

    final URLNewsActivity activity;

    UrlNewsLongClickListener(URLNewsActivity a) {
        activity = a;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
