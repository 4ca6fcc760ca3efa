/*
 * Drives the two-step registration against an in-process API server on a free port. Step one types
 * a phone, asks for an SMS code that the server exposes through lastSmsCode, and sets a password;
 * step two sets a nickname, a gender and optionally an avatar. The server starts once per class,
 * and each test uses its own phone number so the accounts do not collide. Child screens (gender,
 * gallery, clip) are built by hand from the intents the caller started, and their results go back
 * through receiveResult, as the system would deliver them.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, and pointAt then aims the app's API calls at
        // that port.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Step one up to the code: the phone typed, the code asked for and "received". */
    private RegisterActivity askForCode(String phone) throws InterruptedException {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.account_txt)).setText(phone);
        Button verify = (Button) register.findViewById(R.id.verify_btn);
        verify.performClick();
        // The toast signals that the server answered the code request; after a send, the verify
        // button stays disabled.
        Hosts.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.verification_code_has_been_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isEnabled());
        return register;
    }

    /** Hands the caller the result of the activity it started last for a result, as the system does. */
    private static void answer(Activity caller, Activity callee) {
        ShadowActivity shadow = shadowOf(callee);
        // getNextStartedActivityForResult pops the pending request, so its intent goes back with
        // the callee's result code and data; each call consumes one request, so calls must match
        // starts one for one.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Step one with the code received and password "pass12"; returns step two, the nickname screen. */
    private ImproveInformationActivity toStepTwo(String phone) throws InterruptedException {
        RegisterActivity register = askForCode(phone);
        ((EditText) register.findViewById(R.id.verification_code_txt)).setText(server.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.password_txt)).setText("pass12");
        register.findViewById(R.id.next_step_btn).performClick();
        // Step one finishes itself only on success, and by then it has started step two, which
        // next() opens.
        Hosts.await(register::isFinishing);
        return ProfileSteps.next(register, ImproveInformationActivity.class);
    }

    @Test
    public void aNewUserRegistersWithCodeNicknameGenderAndAvatar() throws Exception {
        ImproveInformationActivity improve = toStepTwo("13700000001");
        ((EditText) improve.findViewById(R.id.nickname_txt)).setText("bob");

        improve.findViewById(R.id.choose_gender_item).performClick();
        // peek leaves the request queued so that answer can pop it later.
        Intent genderRequest = shadowOf(improve).peekNextStartedActivityForResult().intent;
        GenderChooseActivity gender = Robolectric.buildActivity(GenderChooseActivity.class, genderRequest).setup().get();
        ((ViewGroup) gender.findViewById(R.id.genders_layout)).getChildAt(1).performClick();
        answer(improve, gender);
        assertEquals(app.getString(R.string.gender_female), ((TextView) improve.findViewById(R.id.gender_txt)).getText().toString());

        // the avatar: the camera button's menu, the gallery, then the clip screen
        improve.findViewById(R.id.camera_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Item 1 of the camera button's dialog is followed here by a picked-image result, so it is
        // the gallery choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // A solid-colour picture written to the cache serves as the gallery's pick.
        File photo = AccountSeed.picture(new File(app.getCacheDir(), "gallery.jpg"), 0xff3366cc);
        shadowOf(improve).receiveResult(shadowOf(improve).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Receiving the gallery result makes the screen start the clip screen for a result; peek
        // keeps that request for answer.
        Intent clipRequest = shadowOf(improve).peekNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipRequest).setup().get();
        // OK is clicked only once the clip view exists and has been laid out with a positive
        // width.
        Hosts.await(() -> clip.clipView != null && clip.clipView.getClipWidth() > 0);
        shadowOf(clip).clickMenuItem(R.id.action_ok);
        answer(improve, clip);
        assertTrue(improve.imageUri.getPath().endsWith(".jpg"));

        // the avatar goes up, then the server can't be reached: the dialog closes and says so
        improve.findViewById(R.id.ok_btn).performClick();
        // The property moves to an unreachable port only after the click, so the upload the click
        // started still uses the real server while the later call finds nothing at port 1; the
        // finally block restores the real server even if the wait fails.
        System.setProperty("heyo.api", "http://127.0.0.1:1");
        try {
            Hosts.await(() -> !improve.progressDialog.isShowing());
        } finally {
            Hosts.pointAt(server.port());
        }
        assertEquals(app.getString(R.string.register_failure), ShadowToast.getTextOfLatestToast());

        // A second press with the server back completes the registration.
        improve.findViewById(R.id.ok_btn).performClick();
        Hosts.await(improve::isFinishing);
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.isLoggedIn(app));
        assertEquals("bob", Prefs.getLoginNickname(app));
        String info = new ApiUser(server, Prefs.getCookie(app)).send("GET", "/v1/user/myinfo", null);
        // Male false matches the female gender chosen above, and a Pic starting with img shows
        // that the avatar was stored.
        assertTrue(info, info.contains("\"Name\":\"bob\",\"Male\":false,\"Pic\":\"img"));

        // and the new account logs in with its phone and password
        LoginActivity login = AccountSeed.logIn("13700000001", "pass12");
        Hosts.await(login::isFinishing);
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutAnAvatarRegistersToo() throws Exception {
        ImproveInformationActivity improve = toStepTwo("13700000003");
        ((EditText) improve.findViewById(R.id.nickname_txt)).setText("cid");

        improve.findViewById(R.id.ok_btn).performClick();
        Hosts.await(improve::isFinishing);
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("cid", Prefs.getLoginNickname(app));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStaysOnStepOne() throws Exception {
        RegisterActivity register = askForCode("13700000002");
        String code = server.lastSmsCode("13700000002");
        // Changing only the first digit gives a code of the same length that cannot match: 9
        // becomes 0 and any other digit becomes 9, so 4821 is sent as 9821.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        ((EditText) register.findViewById(R.id.verification_code_txt)).setText(wrong);
        ((EditText) register.findViewById(R.id.password_txt)).setText("pass12");
        register.findViewById(R.id.next_step_btn).performClick();
        // The refusal is observed through the activity's log line tagged Heyo.
        Hosts.await(() -> ShadowLog.getLogsForTag("Heyo").stream().anyMatch(log -> log.msg.startsWith("verify failure")));

        assertFalse(register.isFinishing());
        // No activity was started, so step two never opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
