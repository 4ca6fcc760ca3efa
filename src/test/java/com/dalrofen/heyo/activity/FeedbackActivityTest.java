/*
 * Opens FeedbackActivity from the settings screen and checks two things. First, its counter shows
 * how many of feedback_max_words are left as the text changes. Second, submitting shows the thanks
 * toast and writes the text and the stored user's uid and nickname to the log under the Bugtags
 * tag.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCounterFollowsTheTextAndSubmitHandsItToBugtagsWithTheUser() {
        // The uid and nickname are stored before the screens open, and the submit is expected to
        // attach both to the feedback.
        Prefs.setLoginUid(app, "u7");
        Prefs.setLoginNickname(app, "eve");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FeedbackActivity feedback = SettingsPath.open(settings, R.id.feedback_item, FeedbackActivity.class);
        int max = app.getResources().getInteger(R.integer.feedback_max_words);
        TextView counter = (TextView) feedback.findViewById(R.id.word_count_txt);
        EditText text = (EditText) feedback.findViewById(R.id.feedback_txt);
        assertEquals(String.valueOf(max), counter.getText().toString());
        // The text is max + 20 'x' characters, yet the counter reads 0 rather than -20.
        text.setText(new String(new char[max + 20]).replace('\0', 'x'));
        assertEquals("0", counter.getText().toString());
        text.setText("The map is great");
        // "The map is great" is 16 characters long, so the counter shows max - 16.
        assertEquals(String.valueOf(max - 16), counter.getText().toString());

        ShadowLooper.idleMainLooper();
        ((Toolbar) feedback.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_submit, 0);
        // Runs the main-thread work the submit queued, so the toast and log lines exist before
        // they are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.thanks_for_your_feedback), ShadowToast.getTextOfLatestToast());
        List<String> handed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bugtags")) {
            handed.add(item.msg);
        }
        // The collected messages are passed as the failure text, so a mismatch prints everything
        // that was logged.
        assertTrue(handed.toString(), handed.contains("feedback: The map is great"));
        assertTrue(handed.contains("userData uid=u7"));
        assertTrue(handed.contains("userData nickname=eve"));
    }
}
