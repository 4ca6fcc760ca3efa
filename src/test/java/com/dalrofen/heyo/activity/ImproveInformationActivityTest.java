/*
 * Checks that the sign-up step refuses an eight-character nickname on the device: a toast explains
 * it, the progress dialog is not left showing, and the screen stays open. The intent carries the
 * phone number, password and verification code that the earlier step passes along.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalrofen.heyo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ImproveInformationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNicknameOverSevenCharactersIsRefused() {
        Intent fromStepOne = new Intent(app, ImproveInformationActivity.class).putExtra("phone_number", "13700000009")
                .putExtra("password", "pass12").putExtra("verification_code", "123456");
        ImproveInformationActivity improve = Robolectric.buildActivity(ImproveInformationActivity.class, fromStepOne).setup().get();
        ((EditText) improve.findViewById(R.id.nickname_txt)).setText("abcdefgh");
        // The click must fail before any request is made, which is why no server is started for
        // this test.
        improve.findViewById(R.id.ok_btn).performClick();
        // Runs posted main-looper work so the toast is recorded before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.nickname_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(improve.progressDialog.isShowing());
        assertFalse(improve.isFinishing());
    }
}
