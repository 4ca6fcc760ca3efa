/*
 * Image-loader callback: when a picture finishes loading, it is re-encoded as JPEG into the app
 * cache and the file's URI is handed to the owning activity. Start, failure and cancel events do
 * nothing.
 */
package com.dalrofen.heyo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class AvatarLoadListener implements ImageLoadingListener {
    final ImproveInformationActivity activity;

    AvatarLoadListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Intentionally left blank
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Intentionally left blank
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // The file name is fixed, so each completed load overwrites the previously cached
            // avatar.
            File cacheFile = new File(view.getContext().getCacheDir(), "avatar.png");
            ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();
            // Quality 50 on the 0 to 100 scale; the bytes are JPEG whatever the file's extension
            // says.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 50, bytesOutput);
            FileOutputStream fileOs = new FileOutputStream(cacheFile);
            fileOs.write(bytesOutput.toByteArray());
            fileOs.flush();
            fileOs.close();
            bytesOutput.close();

            // Set only after the write finishes; any exception before this point leaves imageUri
            // at its previous value.
            activity.imageUri = Uri.fromFile(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Intentionally left blank
    }
}
