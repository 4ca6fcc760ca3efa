/*
 * Editor-action handler for the comment box that consumes the keyboard's send action and passes
 * any other action on.
 */
package com.dalrofen.heyo.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final CommentActivity activity;

    CommentEditorActionListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                return true;
        }

        // Returning false lets the platform apply its default handling for that action.
        return false;
    }
}
