/*
 * Watches CommentActivity's reply box and acts only after each edit.
 */
package com.dalrofen.heyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Send is enabled only while the reply box holds text.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentActivity activity;

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, not the content, so a box of spaces still enables sending.
        // Clearing the box disables sending again.
        activity.sendButton.setEnabled(s.length() > 0);
    }
}
