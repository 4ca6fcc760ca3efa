package com.dalrofen.heyo.activity;

import android.app.Activity;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Accounts made straight on the stand-in server (not through the app), and small steps the account tests share. */
final class AccountSeed {
    private AccountSeed() {
    }

    /** Registers a phone account on the server, with its base camp set to 天安门城楼 (group g1). */
    static void register(ApiServer server, String phone, String password, String name) throws Exception {
        post(server, "/v1/auth/getphoneverifycode", "{\"phone\":\"" + phone + "\",\"type\":0}", null);
        String cookie = post(server, "/v1/auth/register", "{\"username\":\"" + name + "\",\"male\":true,\"phone\":\"" + phone
                + "\",\"code\":\"" + server.lastSmsCode(phone) + "\",\"password\":\"" + password + "\",\"pic\":\"\"}", null);
        post(server, "/v1/user/setbasecamp", "{\"coord\":[116.397,39.908]}", cookie);
    }

    /** POSTs to the server and answers the cookie it sets. */
    private static String post(ApiServer server, String path, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            if (!reply.contains("\"error\":null")) {
                throw new AssertionError(path + ": " + reply);
            }
        }
        return c.getHeaderField("Set-Cookie");
    }

    /** The server's myinfo reply for the session in the cookie. */
    static String myInfo(ApiServer server, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/user/myinfo").openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }


    /** A small real picture file, as a camera or a gallery gives one. */
    static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The device's media provider, as far as a camera request needs it: Android turns the file Uri given to the
     * camera into the media provider's answer to "scan_file"; an empty answer keeps the file Uri.
     */
    static final class MediaScanner extends ContentProvider {
        static void install() {
            Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText(phone);
        ((EditText) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Opens the activity the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
