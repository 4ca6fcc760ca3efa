/*
 * Keeps ReplyActivity's send button in step with the reply field. After every edit the button is
 * enabled exactly when the text is non-empty, so a single space already enables it. The before and
 * during callbacks do nothing.
 */
package com.dalrofen.heyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {

    final ReplyActivity activity;

    ReplyTextWatcher(ReplyActivity activity) {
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
        // Send stays disabled while there is no text.
        activity.sendButton.setEnabled(s.length() > 0);
    }
}
