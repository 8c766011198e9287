package com.alvetia.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Stands in for the phone's touch screen: a finger's touch events (down, moves, up), dispatched
 * through the window that shows the view at the view's place on it, as the screen's input does.
 * While a finger stays down the phone's clock goes on with real time; after a drag the screen draws
 * its frames, so what moves on by itself (a page settling, a list flung) comes to rest.
 */
public class TouchScreen {

    /** Presses the middle of the view, holds it for the seconds given and lets go (a record button). */
    public static void hold(View v, double seconds) {
        float[] at = place(v, 0.5f, 0.5f);
        long down = SystemClock.uptimeMillis();
        send(v, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            pass(100);
        }
        send(v, down, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /**
     * Drags a finger over the view: "up" from low to high (towards the list's end), "down" from high
     * to low (pull to refresh), "left" from right to left (the next page), "right" back.
     */
    public static void swipe(View v, String way) {
        float[] from;
        float[] to;
        switch (way) {
            case "up":
                from = place(v, 0.5f, 0.8f);
                to = place(v, 0.5f, 0.2f);
                break;
            case "down":
                from = place(v, 0.5f, 0.2f);
                to = place(v, 0.5f, 0.8f);
                break;
            case "left":
                from = place(v, 0.8f, 0.5f);
                to = place(v, 0.2f, 0.5f);
                break;
            case "right":
                from = place(v, 0.2f, 0.5f);
                to = place(v, 0.8f, 0.5f);
                break;
            default:
                throw new IllegalArgumentException("swipe up, down, left or right");
        }
        long down = SystemClock.uptimeMillis();
        send(v, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            pass(16);
            send(v, down, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / steps,
                    from[1] + (to[1] - from[1]) * i / steps);
        }
        pass(16);
        send(v, down, MotionEvent.ACTION_UP, to[0], to[1]);
        frames(v.getRootView(), 48);
    }

    /** The screen shows the frames that follow (a page or list settling where the finger left it). */
    private static void frames(View root, int n) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            pass(16);
            root.draw(canvas);
        }
    }

    /** Where on its window the view's point lies, at the parts of its width and height given. */
    private static float[] place(View v, float across, float down) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new float[] {loc[0] + v.getWidth() * across, loc[1] + v.getHeight() * down};
    }

    private static void send(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Real time passes, and the phone's clock with it. */
    private static void pass(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
