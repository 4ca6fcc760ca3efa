/*
 * Watches FeedbackActivity's input and refreshes wordCountTextView after each edit.
 */
package com.dalrofen.heyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the number of characters still allowed.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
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
        // Shows maxWords minus the current length: with maxWords 200 and 30 characters typed it
        // shows 170. The number goes below zero only if the field accepts more than maxWords
        // characters.
        activity.wordCountTextView.setText(String.valueOf(activity.maxWords - s.length()));
    }
}
