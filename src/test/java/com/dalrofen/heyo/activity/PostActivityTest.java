/*
 * Posts to group g1 in each of the app's ways (text, picked images, a typed link and a scanned
 * link) and checks the post as the server stores it. The class starts the ApiServer and also a
 * small JDK HttpServer that serves one titled HTML page for the link preview. Each test registers
 * a different phone through PostingUsers, opens the post popup from the Nearby tab's toolbar with
 * choosePostWay, and builds the PostActivity that was started. It then sends with send and reads
 * the group's newest post back with newestInG1. Failure cases aim requests at port 1 and reset
 * toasts before waiting for the failure message.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.util.Prefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
    private static ApiServer server;
    /** A web page to link to. */
    private static HttpServer web;
    /**
     * The test application; its shadow holds the queue of started activities and the latest popup
     * window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by choosePostWay; tests read the screens it started for a result (picker, link input,
     * scanner) from its shadow.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServers() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // Port 0 takes any free port, which the link test reads back; a backlog of 0 leaves the
        // queue length to the system default.
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/news", ex -> {
            // The title element is what the link preview must show and what the server must store
            // as the post's UrlContent.
            byte[] page = "<html><head><title>Square news</title></head><body>hi</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is sent up front, so the body is written in one piece and the exchange is
            // closed to finish the response.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        web.start();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        // A delay of 0 stops the web server at once, without waiting for open exchanges.
        web.stop(0);
    }

    /** The Nearby tab's edit action, then the popup's entry with this id, as a user goes. */
    private void choosePostWay(int id) throws InterruptedException {
        // where the last fix left the user: in 天安门城楼 (group g1)
        Prefs.setLocationLongitude(app, 116.397);
        Prefs.setLocationLatitude(app, 39.908);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup depends on the user's place group, so the wait holds until the app has stored
        // a group id for the location.
        Hosts.await(() -> Prefs.hasMyPlaceGroupId(app));
        Toolbar toolbar = (Toolbar) main.fragments.get(0).getView().findViewById(R.id.toolbar);
        // Runs the edit action as a tap would; idling the looper lets the popup window show before
        // it is read.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    private PostActivity startedPost() {
        // The post screen is started without a result request; source_type 1 and source_id g1 are
        // the group the stored location falls in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("source_type", 0));
        assertEquals("g1", intent.getStringExtra("source_id"));
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    /** Taps send as a user would, some time after typing; false when send is not enabled. */
    private static boolean send(PostActivity activity) {
        // Idling first lets pending work from typing run before send; the returned flag is false
        // when the send action is not enabled.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        boolean sent = toolbar.getMenu().performIdentifierAction(R.id.action_send, 0);
        ShadowLooper.idleMainLooper();
        return sent;
    }

    private static JsonObject newestInG1() throws InterruptedException {
        // Lists g1 by time from timestamp 0; the first entry is the newest post, wrapped in a
        // "Post" object.
        String reply = PostingUsers.send(Request.Method.POST, "/v1/post/list/grpid/time", "{\"grpid\":\"g1\",\"timestamp\":0}");
        return PostingUsers.parse(reply).get(0).getAsJsonObject().getAsJsonObject("Post");
    }

    @Test
    public void aTextPostStandsFirstInTheGroupsNewList() throws Exception {
        // Each test registers its own phone, because the server and its users last for the whole
        // class.
        PostingUsers.logIn(server, "13900000001");
        choosePostWay(R.id.text_category_layout);
        PostActivity activity = startedPost();
        TextView counter = (TextView) activity.findViewById(R.id.word_count_txt);
        assertEquals("140", counter.getText().toString());
        ((EditText) activity.findViewById(R.id.content_txt)).setText("hello square");
        // The counter shows the characters left: "hello square" is 12 characters, so 140 - 12 =
        // 128.
        assertEquals("128", counter.getText().toString());
        activity.findViewById(R.id.anonymous_btn).performClick();

        // no network: the post stays and says so
        Hosts.pointAt(1);   // nothing listens on port 1
        // With requests aimed at port 1 the send still goes out but fails, and the screen stays
        // open with its draft for the second send.
        assertTrue(send(activity));
        Hosts.await(() -> activity.getString(R.string.post_failure).equals(ShadowToast.getTextOfLatestToast()));
        Hosts.pointAt(server.port());
        assertTrue(send(activity));
        Hosts.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
        JsonObject post = newestInG1();
        assertEquals("hello square", post.get("Content").getAsString());
        assertTrue(post.get("Anonymous").getAsBoolean());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the preview tiles decode the picture files
    public void pickedImagesAloneArePostedAndARemovedOneIsLeftOut() throws Exception {
        PostingUsers.logIn(server, "13900000003");
        File dir = Environment.getExternalStorageDirectory();
        // The blue photo is padded with 800 * 1024 = 819200 zero bytes, so its upload is larger
        // than the others.
        File photo = AccountSeed.picture(new File(dir, "DCIM/c.jpg"), 0xFF0000FF);
        // 800 KB, as a camera photo: over the SDK's 512 KB put threshold
        try (FileOutputStream out = new FileOutputStream(photo, true)) {
            out.write(new byte[800 * 1024]);
        }
        // Picked in the order a, b, c; the preview's delete at position 1 removes b, which leaves
        // a and c to be posted.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(AccountSeed.picture(new File(dir, "DCIM/a.jpg"), 0xFFFF0000).getPath(),
                AccountSeed.picture(new File(dir, "DCIM/b.jpg"), 0xFF00FF00).getPath(), photo.getPath()));
        choosePostWay(R.id.image_category_layout);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", paths));
        PostActivity activity = startedPost();
        ShadowLooper.idleMainLooper();

        RecyclerView preview = (RecyclerView) activity.findViewById(R.id.preview_recycler_view);
        // Three pictures plus the tile that adds more.
        assertEquals(4, preview.getAdapter().getItemCount());   // three pictures and the add tile
        preview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, preview.getAdapter().getItemCount());

        assertTrue(send(activity));
        Hosts.await(activity::isFinishing);
        JsonObject post = newestInG1();
        // An image-only post is stored with empty content.
        assertEquals("", post.get("Content").getAsString());
        JsonArray pics = post.getAsJsonArray("Pics");
        assertEquals(2, pics.size());
        for (int i = 0; i < 2; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.buildPicUrl(pics.get(i).getAsString())).openConnection();
            assertEquals(200, c.getResponseCode());
            // For i = 0 and 1 this reads paths 0 and 2, that is a and c, so the uploaded files
            // must keep the exact length of the picked files, the padded photo included.
            assertEquals(new File(paths.get(i * 2)).length(), c.getContentLengthLong());
        }
    }

    @Test
    public void aTypedLinkShowsItsTitleAndIsSent() throws Exception {
        PostingUsers.logIn(server, "13900000004");
        choosePostWay(R.id.url_category_layout);
        Intent input = shadowOf(main).getNextStartedActivityForResult().intent;
        UrlInputActivity urlInput = Robolectric.buildActivity(UrlInputActivity.class, input).setup().get();
        // Points at the local web server's page, so its title can be fetched.
        String link = "http://127.0.0.1:" + web.getAddress().getPort() + "/news";
        ((EditText) urlInput.findViewById(R.id.url_txt)).setText(link);
        ((Toolbar) urlInput.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        // OK finishes the link input; its result is then handed to MainActivity, which starts the
        // post screen.
        assertTrue(urlInput.isFinishing());
        shadowOf(main).receiveResult(input, shadowOf(urlInput).getResultCode(), shadowOf(urlInput).getResultIntent());

        PostActivity activity = startedPost();
        TextView title = (TextView) activity.findViewById(R.id.link_txt);
        // The title is fetched in the background; the wait holds until the link row shows some
        // text.
        Hosts.await(() -> title.getText().length() > 0);
        assertEquals("Square news", title.getText().toString());
        // The content field is prefilled with the app's share text.
        assertEquals(activity.getString(R.string.share_url), ((EditText) activity.findViewById(R.id.content_txt)).getText().toString());

        assertTrue(send(activity));
        Hosts.await(activity::isFinishing);
        JsonObject post = newestInG1();
        assertEquals(link, post.get("Url").getAsString());
        assertEquals("Square news", post.get("UrlContent").getAsString());
    }

    @Test
    public void aScannedLinkWithoutSchemeIsSentAsFetched() throws Exception {
        PostingUsers.logIn(server, "13900000005");
        choosePostWay(R.id.scanning_category_layout);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanningActivity.class.getName(), scan.getComponent().getClassName());
        // the code's text, as the scanner hands it back
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("url", "localhost/news"));
        PostActivity activity = startedPost();
        assertTrue(send(activity));
        Hosts.await(activity::isFinishing);
        assertEquals("http://localhost/news", newestInG1().get("Url").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the preview tiles decode the picture files
    public void aFailedSendKeepsTheDraftForTheNext() throws Exception {
        PostingUsers.logIn(server, "13900000006");
        File dir = Environment.getExternalStorageDirectory();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(AccountSeed.picture(new File(dir, "DCIM/d.jpg"), 0xFFFF0000).getPath(),
                AccountSeed.picture(new File(dir, "DCIM/e.jpg"), 0xFF00FF00).getPath()));
        choosePostWay(R.id.image_category_layout);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", paths));
        PostActivity activity = startedPost();
        String failure = activity.getString(R.string.post_failure);

        // no network, then none to the upload host: the upload stops and says so
        Hosts.pointAt(1);   // nothing listens on port 1
        assertTrue(send(activity));
        // Waits for the upload's progress dialog to close; by then the failure toast has been
        // shown.
        Hosts.await(() -> !activity.progressDialog.isShowing());
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // Only heyo.api is aimed back at the server here; the send still fails, which is what the
        // failure toast confirms.
        System.setProperty("heyo.api", "http://127.0.0.1:" + server.port());
        ShadowToast.reset();
        assertTrue(send(activity));
        Hosts.await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // Everything is aimed back at the test server from here on.
        Hosts.pointAt(server.port());

        // logged out meanwhile, the server refuses the post; logged in again, it goes with both pictures
        PostingUsers.send(Request.Method.GET, "/v1/auth/logout", null);
        ShadowToast.reset();
        assertTrue(send(activity));
        Hosts.await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        PostingUsers.logInAgain("13900000006");
        assertTrue(send(activity));
        Hosts.await(activity::isFinishing);
        // The post that finally goes through carries both pictures of the kept draft.
        assertEquals(2, newestInG1().getAsJsonArray("Pics").size());
    }
}
