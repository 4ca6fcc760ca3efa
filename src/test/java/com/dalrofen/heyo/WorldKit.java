/*
 * Helps tests drive the app's lists: a polling wait that moves the main looper's clock faster than
 * wall time, and a pull-to-refresh gesture built from real touch events. pull needs the layout's
 * refresh listener to be set. It ends by idling the looper, so the work the listener posts has
 * run.
 */
package com.dalrofen.heyo;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A finger on the app's lists, and waits that let the app's own timers pass. */
public final class WorldKit {
    private WorldKit() {
    }

    /**
     * Runs the main looper until the condition holds, 100 ms of its clock a step, so the app's own timers (the
     * 1 s before a next page, the roam flight) pass even when this machine is slow; fails after 30 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike Hosts.await, each 10 ms real sleep advances the looper by 100 ms, so up to about
        // 300 s of app time can pass within 30 real seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger pulling the list down: the spinner shows and the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at the horizontal middle, 10 px below the top edge, and all events
        // share one down time.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The moves run at y = 30, 90, and so on up to 810. That is 14 steps of 60 px, with event
        // times also 60 ms apart.
        for (int y = 30; y <= 810; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 810, 0));
        // The check comes right after the lift, before any looper run, so the layout must have
        // started refreshing on the up event itself.
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        // The layout calls its listener when the spinner's settle animation ends, which needs drawn frames that
        // the host does not draw; that end is played here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        ShadowLooper.idleMainLooper();
    }
}
