/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.codec.camera;

import com.miracles.camera.CameraView;

/** Records each recording into the muxer that createMp4Muxer gives. */
public abstract class Mp4MuxerHandler extends CameraView.Callback {
    private Mp4Muxer muxer;

    public abstract Mp4Muxer createMp4Muxer(int width, int height);

    @Override
    public void onStartRecordingFrame(CameraView cameraView, int width, int height) {
        muxer = createMp4Muxer(width, height);
        muxer.start();
    }

    @Override
    public void onStopRecordingFrame(CameraView cameraView, long timestampInNs) {
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
    }
}
