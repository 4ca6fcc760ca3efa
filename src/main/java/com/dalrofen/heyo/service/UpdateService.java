/*
 * Downloads an update APK through the system DownloadManager from the URI in the start intent's
 * data. onCreate builds the completion receiver, onStartCommand registers it and enqueues the
 * request, and onDestroy unregisters it; the receiver stops the service once the download
 * finishes.
 */
package com.dalrofen.heyo.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dalrofen.heyo.R;

public class UpdateService extends Service {

    private BroadcastReceiver downloadReceiver;

    /**
     * Package-private so DownloadCompleteReceiver can match broadcast ids against it; each start
     * overwrites it with the newest request's id.
     */
    long downloadId;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloadReceiver = new DownloadCompleteReceiver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        Uri downloadUri = intent.getData();
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(getString(R.string.update_download_title));
        request.setDescription(getString(R.string.update_download_description));
        // Wi-Fi only: on mobile data the request waits in the queue until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        // If the process is killed, the system restarts the service with the same intent, which
        // enqueues the download again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadReceiver);
    }

}
