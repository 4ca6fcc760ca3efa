/*
 * Launches the app from its launcher intent under Robolectric with native graphics and lets it run
 * unattended. It does this twice in one process, so the second launch finds what the first stored.
 * go advances the main looper in 100 ms steps, builds every activity the app starts and drops
 * finished ones from a hand-kept stack. It treats a showing dialog, or else the top activity, as
 * the front. Each change of front is printed and saved as a numbered PNG under target/screens, and
 * the run ends early when nothing is left.
 */
package com.dalrofen.heyo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here, Robolectric (README): the manifest's App and launcher activity run against the
 * stand-in server (setting heyo.api, or one started here), the main looper runs so the app goes on by itself, and each
 * activity or dialog that comes to the front is printed and drawn to target/screens/, for a first run and a later one.
 * Not a test: surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Activities in start order; the last one is the front, and finished ones are removed only
     * from the top.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * Numbers the picture files and is kept across both runs, so the second run's pictures do not
     * overwrite the first's.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        ApiServer server = null;
        // If heyo.api is already set, a server is taken to be running, and this test neither
        // starts nor stops one.
        if (System.getProperty("heyo.api") == null) {
            server = ApiServer.start(0);
            Hosts.pointAt(server.port());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // a first run (splash, intro), then the app opened again (splash, main screen)
        for (int run = 1; run <= 2; run++) {
            System.out.println("[start] run " + run);
            stack.clear();
            open(launch);
            go(app);
        }
        if (server != null) {
            server.stop();
        }
    }

    private void go(Application app) throws Exception {
        // heyo.start.seconds sets the real-time budget for each run; the default of 20 puts the
        // end 20000 ms after now.
        long end = System.currentTimeMillis() + Long.getLong("heyo.start.seconds", 20) * 1000;
        Object front = null;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Started intents are drained on every pass, so an activity that starts two others has
            // both built, in order, before the front is chosen.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            // Only finishing activities at the top are popped. One that finishes below a live
            // activity stays until those above it go.
            while (!stack.isEmpty() && stack.get(stack.size() - 1).isFinishing()) {
                stack.remove(stack.size() - 1);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog wins over the activity. getLatestDialog returns only the most
            // recent dialog, so an older one still showing behind it is not seen.
            Object top = dialog != null && dialog.isShowing() ? dialog : stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The comparison is by identity, so a picture is taken only when a different object
            // comes to the front, not when the same screen changes its content.
            if (top != front) {
                front = top;
                if (top == null) {
                    System.out.println("[start] no activity left: the app has ended");
                    break;
                }
                shoot(top);
            }
        }
        // When time runs out, the last front is drawn again to capture what it settled into.
        if (front != null) {
            shoot(front);
        }
    }

    private void open(Intent intent) throws Exception {
        // An intent with no component is logged and skipped.
        if (intent.getComponent() == null) {
            System.out.println("[start] intent for another app: " + intent);
            return;
        }
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // Classes that are not activities are ignored.
        if (!Activity.class.isAssignableFrom(type)) {
            return;
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
        stack.add(activity);
    }

    private void shoot(Object top) throws Exception {
        View view = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView()
                : ((Activity) top).getWindow().getDecorView();
        String name = top instanceof Dialog ? "Dialog" : top.getClass().getSimpleName();
        System.out.println("[start] front: " + name);
        // A window with no size yet cannot back a bitmap, since createBitmap throws on a zero
        // width or height, so nothing is drawn.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third picture, if it is of a dialog, is 3-Dialog.png.
        File file = new File(dir, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + file);
    }
}
