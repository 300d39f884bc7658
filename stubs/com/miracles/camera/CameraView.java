/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SparseArray;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraView extends FrameLayout {
    /** Kinds of size that a ChooseSizeStrategy picks. */
    public static final int SIZE_PICTURE = 1;
    public static final int SIZE_RECORD = 2;
    /** The sizes that this camera offers, long side first. */
    private static final List<Size> SIZES = Arrays.asList(
            new Size(640, 480), new Size(1280, 720), new Size(1920, 1080));

    private final List<Callback> callbacks = new ArrayList<>();
    private final SparseArray<ChooseSizeStrategy> strategies = new SparseArray<>();
    private int facing;
    private boolean started;
    private long recordStartNs = -1;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF303030);
    }

    /** Opens the camera; false when the app may not use it. */
    public boolean start() {
        started = getContext().checkPermission(Manifest.permission.CAMERA, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        return started;
    }

    public void stop() {
        started = false;
    }

    /** 0 back, 1 front. */
    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setCameraSizeStrategy(int kind, ChooseSizeStrategy strategy) {
        strategies.put(kind, strategy);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void takePicture() {
        if (!started) {
            return;
        }
        Size size = chooseSize(SIZE_PICTURE);
        Bitmap frame = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.RGB_565);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (Callback callback : callbacks) {
            callback.onPictureTaken(this, jpeg.toByteArray());
        }
    }

    public void startRecord() {
        if (!started || isRecordingFrame()) {
            return;
        }
        Size size = chooseSize(SIZE_RECORD);
        recordStartNs = SystemClock.elapsedRealtimeNanos();
        for (Callback callback : callbacks) {
            callback.onStartRecordingFrame(this, size.getWidth(), size.getHeight());
        }
    }

    public boolean isRecordingFrame() {
        return recordStartNs >= 0;
    }

    public void stopRecord() {
        if (!isRecordingFrame()) {
            return;
        }
        long timestampInNs = SystemClock.elapsedRealtimeNanos() - recordStartNs;
        recordStartNs = -1;
        for (Callback callback : callbacks) {
            callback.onStopRecordingFrame(this, timestampInNs);
        }
    }

    private Size chooseSize(int kind) {
        ChooseSizeStrategy strategy = strategies.get(kind);
        return strategy == null ? SIZES.get(0) : strategy.chooseSize(SIZES);
    }

    /** Hooks for what the camera delivers. */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] jpeg) {
        }

        public void onStartRecordingFrame(CameraView cameraView, int width, int height) {
        }

        public void onStopRecordingFrame(CameraView cameraView, long timestampInNs) {
        }
    }
}
