/*
 * Tests the in-app update path from the splash screen to the installer. The shared server is set,
 * through a system property, to report version 9.0.0, so StartActivity shows an update dialog.
 * Tapping its positive button starts UpdateService, which enqueues a DownloadManager request. The
 * tests then stand in for the system's download service: they fill in the request through
 * ShadowDownloadManager and send the completion broadcast with the service's downloadId. A
 * successful download must open the package installer, a failed one must not, and in both cases
 * the service stops itself.
 */
package com.dalrofen.heyo.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.dalrofen.heyo.Hosts;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private static ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        Hosts.pointAt(server.port());
        // Set before any test runs and cleared after the last, so the server reports 9.0.0 only to
        // this class.
        System.setProperty("heyo.server.version", "9.0.0");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("heyo.server.version");
        server.stop();
    }

    /** Taps "update now" on the splash's update dialog and starts the service it asks for. */
    private UpdateService updateNow() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The version check goes over the network, so the dialog appears some time after setup
        // returns.
        Hosts.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The service is built from the exact intent the tap started, then run through onCreate
        // and onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void updateNowDownloadsThePackageAndOpensTheInstaller() throws Exception {
        UpdateService service = updateNow();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The service's downloadId is the key that finds its enqueued request on the shadow.
        DownloadManager.Request request = shadowOf(downloads).getRequest(service.downloadId);
        ShadowDownloadManager.ShadowRequest asked = shadowOf(request);
        // The package URL points at the local server's /files/heyo.apk.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/heyo.apk", asked.getUri().toString());
        assertEquals(app.getString(R.string.update_download_title), asked.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", asked.getMimeType().toString());

        // the system's download service fetches the package, then announces it
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "heyo.apk");
        apk.getParentFile().mkdirs();
        // The real bytes are fetched from the server, so the file is not empty, as checked near
        // the end.
        try (InputStream in = new URL(asked.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The destination and the status are what the download service would set before it
        // announces completion.
        request.setDestinationUri(Uri.fromFile(apk));
        asked.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same downloadId, so the service can match it to its own
        // request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
        ShadowLooper.idleMainLooper();

        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer is opened as a view of the file URI with the Android package MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadOpensNoInstaller() throws Exception {
        UpdateService service = updateNow();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the status differs from the successful case; the failure must open nothing and
        // still end the service.
        shadowOf(shadowOf(downloads).getRequest(service.downloadId)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
