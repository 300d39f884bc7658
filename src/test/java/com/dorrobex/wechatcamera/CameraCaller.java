package com.dorrobex.wechatcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrobex.wechatcamera.camera2.Camera2RecordActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does a camera caller's part: starts the recorder from its own screen with a callback that keeps
 * a line for each call, and works the record button with a finger.
 */
public class CameraCaller implements IControlCameraCallback {
    public final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> calls = new ArrayList<>();
    /**
     * Set by the video callback, so a test can open the thumbnail file.
     */
    public String thumbnailPath;

    @Override
    public void closeCaptureView() {
        calls.add("closeCaptureView");
    }

    @Override
    public void compeleteCapturePath(String path) {
        calls.add("photo " + path);
    }

    @Override
    public void compeleteVideoPath(String videoPath, String thumbnailPath, int duration) {
        this.thumbnailPath = thumbnailPath;
        calls.add("video " + videoPath + " " + duration + " ms");
    }

    public Camera2RecordActivity openRecorder() {
        // start() only queues the launch intent; the recorder is built from that intent here.
        Camera2RecordActivity.start(screen, this);
        return Robolectric.buildActivity(Camera2RecordActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    public static void touch(View button, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; x and y are 1, meta state 0.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    public static void tap(View button) {
        touch(button, MotionEvent.ACTION_DOWN);
        // No idle in between, so the UP comes before the long-press timeout and counts as a click.
        touch(button, MotionEvent.ACTION_UP);
    }

    /** Holds the button for ms past the long-press time, without lifting. */
    public static void hold(View button, long ms) {
        touch(button, MotionEvent.ACTION_DOWN);
        // Moves the main looper's clock past the long-press timeout, so the press turns into a
        // hold and ms of progress ticks run.
        idle(ViewConfiguration.getLongPressTimeout() + ms);
    }

    /** Waits up to five seconds for a call that comes from another thread. */
    public void awaitCall() throws InterruptedException {
        // 500 rounds of 10 ms; each round runs the main looper so a result posted there gets
        // through.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle(long ms) {
        // Advancing the looper's clock also moves SystemClock.uptimeMillis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
