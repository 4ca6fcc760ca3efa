/*
 * Drives the profile screen end to end against a local ApiServer. The class starts one server,
 * aims the app at its port and seeds one user with a camp, and every test first logs that user in
 * through LoginActivity. The test edits nickname, gender and avatar on the real screens, hands
 * each child screen's result back to the profile by hand, and saves. It then opens a fresh profile
 * to check that the values come back from the server. Helpers read a view's text, sample an
 * image's centre pixel and forward one activity's result to its caller.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.Prefs;

import org.junit.AfterClass;
import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics gives decoded bitmaps real pixel data, which the centre-pixel check on the
 * avatar needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoActivityTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, and that port is then handed to
        // Hosts.pointAt.
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // The seeded coordinates are what the profile later shows as the camp's place name.
        new ApiUser(server, "13500000001", "dave", "pw1234", "").camp(116.397, 39.908);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each profile load goes out with a logged-in session; the
        // log-in screen finishing marks the log-in as done.
        LoginActivity login = AccountSeed.logIn("13500000001", "pw1234");
        Hosts.await(login::isFinishing);
    }

    private MyInfoActivity open(String nickname) throws InterruptedException {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The profile loads over the network, so waiting for the expected nickname keeps later
        // assertions from racing that load.
        Hosts.await(() -> nickname.equals(info.nicknameView.getText().toString()));
        return info;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the view holds no BitmapDrawable, for example before the avatar arrives, so
     * a colour check on it fails and the caller keeps polling; a 100x100 bitmap is sampled at
     * pixel (50, 50).
     */
    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Consumes the caller's next started-for-result request and delivers the callee's result code
     * and intent to it, as if the callee had finished; the callee must already have set its
     * result.
     */
    private static void answer(Activity caller, Activity callee) {
        ShadowActivity shadow = shadowOf(callee);
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void myProfileShowsAndSavesNicknameGenderAndAvatar() throws Exception {
        MyInfoActivity info = open("dave");
        assertEquals(app.getString(R.string.gender_male), text(info, R.id.gender_txt));
        assertEquals("天安门城楼", text(info, R.id.my_camp_txt));

        ((EditText) info.findViewById(R.id.nickname_edit_txt)).setText("davidson");
        // Editing the nickname makes the save button appear; the longer name is refused with a
        // toast, so a shorter one replaces it before the real save.
        assertEquals(View.VISIBLE, info.saveButton.getVisibility());
        info.saveButton.performClick();
        assertEquals(app.getString(R.string.nickname_too_long), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.nickname_edit_txt)).setText("dan");

        info.findViewById(R.id.choose_gender_item).performClick();
        // peek leaves the gender request queued, so answer can later consume that same request
        // when it delivers the result.
        GenderChooseActivity gender = Robolectric.buildActivity(GenderChooseActivity.class,
                shadowOf(info).peekNextStartedActivityForResult().intent).setup().get();
        // The first row starts selected because the seeded user is male; the second row picks the
        // female gender asserted after the reload.
        assertTrue(((ViewGroup) gender.findViewById(R.id.genders_layout)).getChildAt(0).isSelected());
        ((ViewGroup) gender.findViewById(R.id.genders_layout)).getChildAt(1).performClick();
        answer(info, gender);

        // a new avatar from the camera, clipped
        AccountSeed.MediaScanner.install();
        // The camera button opens a choice dialog; the looper is idled so the dialog shows, and
        // again after item 0 so the camera request is started.
        info.findViewById(R.id.camera_btn).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The photo is written before the camera's result is delivered, so the clip screen started
        // next has an image to load.
        AccountSeed.picture(new File(Environment.getExternalStorageDirectory(), "tmp_img.jpg"), 0xffcc3366);
        // get consumes the camera request, so the following peek sees the clip screen's request.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                shadowOf(info).peekNextStartedActivityForResult().intent).setup().get();
        // The OK action is only pressed once the clip view exists and has a width to clip.
        Hosts.await(() -> clip.clipView != null && clip.clipView.getClipWidth() > 0);
        shadowOf(clip).clickMenuItem(R.id.action_ok);
        answer(info, clip);

        info.saveButton.performClick();
        // The save finishes in the background; its log line on the "Heyo" tag is what marks it
        // done.
        Hosts.await(() -> ShadowLog.getLogsForTag("Heyo").stream().anyMatch(log -> log.msg.equals("Change info success!")));

        // A new screen showing "dan" proves the nickname came back from the server and not from
        // the edited view.
        MyInfoActivity again = open("dan");
        assertEquals(app.getString(R.string.gender_female), text(again, R.id.gender_txt));
        // the avatar shown is the clipped photo, fetched back from the server
        ImageView avatar = (ImageView) again.findViewById(R.id.avatar_img);
        // The avatar is fetched asynchronously, so the check polls; strong red with little green
        // matches the colour the photo was painted with, which the empty state (0) cannot pass.
        Hosts.await(() -> Color.red(centre(avatar)) > 160 && Color.green(centre(avatar)) < 100);
        // The server's own record is read with the cookie the app stored, and its Pic field must
        // now hold an uploaded picture key.
        assertTrue(new ApiUser(server, Prefs.getCookie(app)).send("GET", "/v1/user/myinfo", null).contains("\"Pic\":\"img"));
    }
}
