/*
 * Follows a reply from end to end. A second API user comments on the first user's post, the first
 * user opens that comment from the Profile tab and replies anonymously with a gallery picture, and
 * the commenter then finds the reply among his own messages. The server runs once per class, and
 * App.cookie is cleared before each test so that a session from an earlier test is not reused.
 * Sending is made to fail twice, first with no host reachable and then with only the API host
 * restored, before it succeeds.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrofen.heyo.ApiUser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.ApiServer;

import static com.dalrofen.heyo.activity.ProfileSteps.row;
import static com.dalrofen.heyo.activity.ProfileSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetSession() throws Exception {
        App.cookie = null;
    }

    /** The first message row of the Profile tab, once the list has it. */
    private static View firstMessage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ProfileSteps.openProfile(main).findViewById(R.id.recycler_view);
        // Row 1 is taken as the first message; the poll calls row() until the list has loaded it.
        Hosts.await(() -> row(list, 1) != null);
        return row(list, 1);
    }

    /**
     * A JPEG filled with 0xFF33AA55 has red 0x33 and green 0xAA, a gap of 0x77 that clears the
     * 0x40 margin despite compression noise, while a grey or placeholder image would not pass.
     */
    private static boolean greenish(Bitmap bitmap) {
        int pixel = bitmap.getPixel(1, 1);
        return Color.green(pixel) - Color.red(pixel) > 0x40;
    }

    @Test
    public void anAnonymousReplyWithAPictureReachesTheOtherUser() throws Exception {
        ApiUser me = new ApiUser(server, "13900000101", "ivy");
        ApiUser other = new ApiUser(server, "13900000102", "jack");
        other.comment(me.post(1, "g1", "ivy's lunch", false), "", "looks tasty");
        me.use();

        View message = firstMessage();
        message.findViewById(R.id.reply_btn).performClick();
        ReplyActivity reply = ProfileSteps.next((Activity) message.getContext(), ReplyActivity.class);
        Button send = (Button) reply.findViewById(R.id.send_btn);
        // Send stays disabled until the reply text is non-empty.
        assertFalse(send.isEnabled());
        ((EditText) reply.findViewById(R.id.reply_txt)).setText("thanks jack");
        assertTrue(send.isEnabled());
        reply.findViewById(R.id.anonymous_btn).performClick();

        // a picture from the gallery
        File file = new File(reply.getCacheDir(), "lunch.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF33AA55);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // These bytes are read before the pick so that the later comparison shows the screen did
        // not rewrite the picked file in place.
        byte[] picked = Files.readAllBytes(file.toPath());
        // The context-menu item goes straight to the handler, which returns true when it handles
        // it and starts the image chooser for a result.
        assertTrue(reply.onContextItemSelected(new RoboMenuItem(R.id.action_images)));
        ShadowActivity.IntentForResult chooser = shadowOf(reply).getNextStartedActivityForResult();
        // The chooser's result carries the file Uri, as a gallery's would.
        shadowOf(reply).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.delete_img).getVisibility());
        // the gallery's picture stays as it was
        assertArrayEquals(picked, Files.readAllBytes(file.toPath()));

        // with no network, then none to the upload host, sending stops and says so
        Hosts.pointAt(1);   // nothing listens on port 1
        send.performClick();
        Hosts.await(() -> !reply.progressDialog.isShowing());
        assertEquals(reply.getString(R.string.reply_failure), ShadowToast.getTextOfLatestToast());
        // Only heyo.api comes back here, while whatever else pointAt(1) changed stays unreachable,
        // which gives the second failure.
        System.setProperty("heyo.api", "http://127.0.0.1:" + server.port());
        // The reset makes the wait below see the new toast and not the first failure's.
        ShadowToast.reset();
        send.performClick();
        Hosts.await(() -> !reply.progressDialog.isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals(reply.getString(R.string.reply_failure), ShadowToast.getTextOfLatestToast());
        // Everything points at the server again, so the third send succeeds.
        Hosts.pointAt(server.port());

        send.performClick();
        Hosts.await(reply::isFinishing);
        assertEquals(reply.getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());

        // jack now finds the reply among his messages, with its picture
        other.use();
        // A fresh MainActivity loads the list again, this time for the commenter.
        View his = firstMessage();
        assertEquals("thanks jack", text(his, R.id.content_txt));
        assertEquals(reply.getString(R.string.anonymous), text(his, R.id.nickname_txt));
        // The quoted line is formatted from the post's content and the comment being replied to.
        assertEquals(String.format(reply.getString(R.string.reply_my_reply), "ivy's lunch", "looks tasty"),
                text(his, R.id.ref_content_txt));
        ImageView picture = (ImageView) his.findViewById(R.id.content_img);
        // The image arrives asynchronously, so the wait polls until a bitmap with the picked green
        // shows rather than an empty or placeholder drawable.
        Hosts.await(() -> picture.getDrawable() instanceof BitmapDrawable && greenish(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, picture.getVisibility());
    }
}
