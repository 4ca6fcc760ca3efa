/*
 * Reacts to the download-complete broadcast registered by UpdateService and installs the APK it
 * downloaded. Broadcasts without an id or for another download are ignored; for the matching id it
 * queries DownloadManager and, on success, opens the downloaded file with the package installer.
 * Once the id matches, the service is always stopped, and its onDestroy unregisters this receiver.
 */
package com.dalrofen.heyo.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalrofen.heyo.util.FileUtil;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final UpdateService service;

    DownloadCompleteReceiver(UpdateService service) {this.service = service;}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra(DownloadManager.EXTRA_DOWNLOAD_ID)) {
            return;
        }

        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Only the id stored by the latest onStartCommand counts, so completions of other
        // downloads pass through untouched.
        if (downloadId != service.downloadId) {
            return;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        DownloadManager downloadManager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cur = downloadManager.query(query);
        if (cur != null) {
            if (cur.moveToFirst()) {
                // A failed download completes too, with no local file to install.
                if (cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    // query local uri of downloaded apk
                    String localPath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Uri uri = Uri.parse(localPath);
                    // The path from FileUtil.getFilePath is wrapped again as a file URI for the
                    // install intent.
                    File file = new File(FileUtil.getFilePath(context, uri));

                    Intent installIntent = new Intent();
                    installIntent.setAction(Intent.ACTION_VIEW);
                    // Required because the activity is started from a Service context, which has
                    // no task of its own.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    service.startActivity(installIntent);
                }

                cur.close();
            }
        }

        // Runs whether or not the download succeeded, so a failed download also ends the service.
        service.stopSelf();
    }

}
