/*
 * Self-reposting one-second tick that counts down the activity's seconds on the verify button,
 * then restores the button's label and enables it again.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;

class ForgotPasswordCountdownRunnable implements Runnable {
    final ForgotPasswordActivity activity;

    ForgotPasswordCountdownRunnable(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement comes first: starting at 60, the first tick shows 59, and the tick that
        // reaches 0 restores the button without reposting.
        activity.countdownSeconds--;
        String resendAfter = activity.getString(R.string.after_a_few_seconds_to_resend);
        activity.verifyButton.setText(String.format(resendAfter, activity.countdownSeconds));
        if (activity.countdownSeconds <= 0) {
            activity.handler.removeCallbacks(this);
            activity.verifyButton.setText(activity.getString(R.string.get_verification_code));
            activity.verifyButton.setEnabled(true);
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
