/*
 * Helpers shared by the account tests. They make a small JPEG filled with one colour and provide a
 * minimal media provider so a camera request can run under Robolectric. They also log in by
 * filling the log-in screen and tapping its button. logIn returns right after the click, so
 * callers wait for the outcome themselves.
 */
package com.dalrofen.heyo.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import com.dalrofen.heyo.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Small steps the account tests share. */
final class AccountSeed {
    private AccountSeed() {
    }

    /** A small real picture file, as a camera or a gallery gives one. */
    static File picture(File file, int color) throws Exception {
        // The picture is 64 by 48 pixels filled with one ARGB colour and written as JPEG at
        // quality 90, so it is small but decodable.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Parent folders are created first so a fresh directory path works, and an existing file
        // is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The device's media provider, as far as a camera request needs it: Android asks it to scan the output file given
     * to the camera, and the file stays its own.
     */
    static final class MediaScanner extends ContentProvider {
        /**
         * Registers the provider under MediaStore's authority, so media resolver calls in the test
         * land here. Call it before the camera step.
         */
        static void install() {
            Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method name, the arg is taken as a file path and returned as a file URI
            // under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. Every other operation answers empty: a
            // null cursor, type or URI, and zero rows.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Types the phone and password into a new log-in screen and taps the log-in button. */
    static LoginActivity logIn(String phone, String password) {
        // setup brings the screen to the resumed state, so its views and click listeners exist
        // before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }
}
