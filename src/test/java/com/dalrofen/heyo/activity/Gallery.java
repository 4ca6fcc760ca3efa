/*
 * Replaces MediaStore for a test with a ContentProvider registered under its authority. take
 * writes a small PNG file under DCIM/<folder> on external storage and puts a row for it at the
 * front of an in-memory list. query hands back every row as a cursor whatever it is asked for, and
 * the write methods change nothing.
 */
package com.dalrofen.heyo.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The host's gallery for a test: picture files it writes under DCIM and their MediaStore rows, newest first. */
class Gallery extends ContentProvider {
    /**
     * Each row holds id, bucket id, bucket name, file path and date taken, in the cursor's column
     * order; the newest row is first.
     */
    private final List<Object[]> rows = new ArrayList<>();

    static Gallery install() {
        Gallery gallery = new Gallery();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        return gallery;
    }

    /** Takes a picture into the folder (bucket): writes the file, adds its row; returns its path. */
    String take(int bucketId, String folder, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        // The result of mkdirs is not checked; if the folder already exists, the file is simply
        // written into it.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // id and date are taken from the count before the insert: the third picture gets id 3 and
        // date 1002, and goes to index 0.
        rows.add(0, new Object[] {rows.size() + 1, bucketId, folder, file.getPath(), 1000L + rows.size()});
        return file.getPath();
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The projection, selection, args and sort order are all ignored, so every query returns
        // all rows, newest first.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public String getType(Uri uri) {
        return "image/png";
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
