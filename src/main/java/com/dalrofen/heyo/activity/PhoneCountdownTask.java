/*
 * Resend-button countdown tick: decrements the activity's countdown, shows it in the label and
 * reposts itself a second later. At zero or below it restores the label and re-enables the button.
 * Starting from 3, runs show 2, then 1, then the reset label.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;

class PhoneCountdownTask implements Runnable {
    final PhoneBindingActivity activity;

    PhoneCountdownTask(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        String text = activity.getString(R.string.after_a_few_seconds_to_resend);
        activity.verifyButton.setText(String.format(text, activity.countdown));
        if (activity.countdown <= 0) {
            activity.handler.removeCallbacks(this);
            activity.verifyButton.setText(activity.getString(R.string.get_verification_code));
            activity.verifyButton.setEnabled(true);
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
