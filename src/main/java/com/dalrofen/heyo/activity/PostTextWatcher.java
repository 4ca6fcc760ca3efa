/*
 * Keeps PostActivity's word counter up to date after every edit.
 */
package com.dalrofen.heyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PostTextWatcher implements TextWatcher {
    final PostActivity activity;

    PostTextWatcher(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The count is recomputed from the full length on each edit, so pastes and deletions are
     * counted the same as single keystrokes. With 140 allowed and 20 typed, it shows 120.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows how many of maxWords are left.
        activity.wordCountText.setText(String.valueOf(activity.maxWords - s.length()));
    }
}
